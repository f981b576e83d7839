package com.astech.base.rate;

public interface OnClickButtonListener {

    /**
     * which is the DialogInterface button constant of the rate dialog's button.
     */
    void onClickButton(int which);
}
