/*
 * Holds final references to the settings screen's views: a timer switch, a version TextView and
 * five TextViewKhmerNokoraFont rows. No variables are declared, so SettingsBindingImpl only passes
 * the views in through the constructor and no data is bound to them.
 */
package com.kh.app.valrerel.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.kh.app.valrerel.utils.TextViewKhmerNokoraFont;

public abstract class SettingsBinding extends ViewDataBinding {

    public final SwitchCompat switchTimer;
    public final TextViewKhmerNokoraFont timerSwitchSetTime;
    public final TextView txvVersion;
    public final TextViewKhmerNokoraFont viewAbout;
    public final TextViewKhmerNokoraFont viewFeatback;
    public final TextViewKhmerNokoraFont viewShare;
    public final TextViewKhmerNokoraFont viewUpdate;

    /**
     * The parameter order must match the index casts in SettingsBindingImpl; each view is stored
     * unchanged.
     */
    protected SettingsBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , SwitchCompat switchTimer
        , TextViewKhmerNokoraFont timerSwitchSetTime
        , TextView txvVersion
        , TextViewKhmerNokoraFont viewAbout
        , TextViewKhmerNokoraFont viewFeatback
        , TextViewKhmerNokoraFont viewShare
        , TextViewKhmerNokoraFont viewUpdate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchTimer = switchTimer;
        this.timerSwitchSetTime = timerSwitchSetTime;
        this.txvVersion = txvVersion;
        this.viewAbout = viewAbout;
        this.viewFeatback = viewFeatback;
        this.viewShare = viewShare;
        this.viewUpdate = viewUpdate;
    }

}
