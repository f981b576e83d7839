/*
 * Checks MP4Parser's source order against StandInServers: a parser with maxAttempts 3 reaches the
 * server's URL on its third subscription and errors after that, while one with maxAttempts 2 stops
 * before the server. The sources tried are read back from LogUtils' log lines.
 */
package com.lorlalio.playtube.manager.parser;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.astech.base.appconfig.country.AppConfigHelper;
import com.astech.base.utils.LogUtils;
import com.lorlalio.playtube.TestSupport;
import com.lorlalio.standin.StandInServers;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * MP4Parser's sources: one instance tries each in turn, one per subscription, up to maxAttempts.
 */
@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {

    private StandInServers servers;

    @After
    public void tearDown() {
        servers.stop();
    }

    private static TestObserver<String> await(final TestObserver<String> observer) throws Exception {
        // The parser works off the main thread, so this idles the looper until the observer
        // completes or errors, then returns it so assertions chain.
        TestSupport.waitFor(() -> observer.isTerminated());
        return observer;
    }

    /** The sources tried so far, as MP4Parser logs them. */
    private static List<String> sourcesTried() {
        // A LogUtils entry starting with getStreamUrlWith names a source by the rest of its text,
        // e.g. getStreamUrlWithNewPipe gives NewPipe; the log builds up over the whole test, so
        // later calls see earlier parsers' entries too.
        List<String> sources = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LogUtils")) {
            if (item.msg.startsWith("getStreamUrlWith")) {
                sources.add(item.msg.substring("getStreamUrlWith".length()));
            }
        }
        return sources;
    }

    @Test
    public void sourcesInOrderThenNothingPastMaxAttempts() throws Exception {
        servers = StandInServers.start(StandInServers.defaultCatalogue());
        Context context = RuntimeEnvironment.getApplication();
        LogUtils.isDebug = true; // MainApplication turns the parser's log off
        new AppConfigHelper.Builder(context).build().check(); // loads the config naming the server

        // With maxAttempts 3, the first subscription and two retries can reach all three sources.
        MP4Parser parser = new MP4Parser("vid00000001", 3);
        // As ExoStreamViewService subscribes: the two stand-in extractors fail, the server answers.
        await(parser.getStreamUrl(context).retry(2).test()).assertValue(servers.getBase() + "media/vid00000001.mp4");
        assertEquals(Arrays.asList("LocalExtractor", "NewPipe", "GenTubeServer"), sourcesTried());
        // A fourth subscription on the same instance gives no value and a NullPointerException, so
        // an instance goes through its sources only once.
        await(parser.getStreamUrl(context).test()).assertNoValues().assertError(NullPointerException.class);

        MP4Parser capped = new MP4Parser("vid00000001", 2);
        // With maxAttempts 2, the third subscription from retry(2) goes past the cap: two sources
        // are logged, no value arrives and the error is again a NullPointerException.
        await(capped.getStreamUrl(context).retry(2).test()).assertNoValues().assertError(NullPointerException.class);
        // The first three entries come from the first parser, then LocalExtractor and NewPipe from
        // the capped one, with no second GenTubeServer.
        assertEquals(Arrays.asList("LocalExtractor", "NewPipe", "GenTubeServer", "LocalExtractor", "NewPipe"),
                sourcesTried());
    }
}
