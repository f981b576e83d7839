/*
 * Runs AppConfigHelper's country check, built over AdsConstant.countryCodes, against a Robolectric
 * telephony shadow, the default Locale and TimeZone, and the IP country from StandInServers. Each
 * source is enabled on its own and switched to a country the test expects to pass. tearDown stops
 * the server and restores the saved locale and time zone, so later tests see the defaults.
 */
package com.lorlalio.playtube.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.astech.base.appconfig.country.AppConfigHelper;
import com.lorlalio.standin.StandInServers;

import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * AppConfigHelper's country check against the app's codes: each enabled source counts, a disabled
 * one does not.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryCheckTest {

    /**
     * Locale and time zone are captured when the test instance is built, before the test changes
     * them, so tearDown can restore them.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Locale locale = Locale.getDefault();
    private final TimeZone timeZone = TimeZone.getDefault();
    private StandInServers servers;

    @After
    public void tearDown() {
        servers.stop();
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    private AppConfigHelper.Builder checks() {
        // A fresh Builder per call keeps checks enabled in one assertion from carrying into the
        // next.
        return new AppConfigHelper.Builder(context).setCountryCodes(AdsConstant.countryCodes);
    }

    @Test
    public void anEnabledCheckFindingAListedCountryPasses() throws Exception {
        servers = StandInServers.start(StandInServers.defaultCatalogue()); // IP country "US"
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        Locale.setDefault(Locale.FRANCE);
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        telephony.setSimCountryIso("fr");
        telephony.setNetworkCountryIso("fr");
        // With France on SIM, network, locale and time zone, enabling all four checks still fails.
        assertFalse(checks().checkSim(true).checkNetwork(true).checkLocale(true).checkTimeZone(true).build().check());
        // The IP check alone passes on the "US" the server returns.
        assertTrue(checks().checkIp(true).build().check());

        // Each following step changes one source and enables only that source's check; the test
        // expects "SG" in upper case and "ph" in lower case both to match.
        telephony.setSimCountryIso("SG");
        assertTrue(checks().checkSim(true).build().check());
        telephony.setNetworkCountryIso("ph");
        assertTrue(checks().checkNetwork(true).build().check());
        Locale.setDefault(new Locale("ms", "MY"));
        assertTrue(checks().checkLocale(true).build().check());
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Zurich"));
        assertTrue(checks().checkTimeZone(true).build().check());
        // With no source enabled, the check is expected to fail.
        assertFalse(checks().build().check());
    }
}
