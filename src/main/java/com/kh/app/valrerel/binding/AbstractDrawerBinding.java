/*
 * Holds a drawer layout and its navigation view as final public fields for a layout with no bound
 * variables; the constructor forwards the root and observable slot count to ViewDataBinding, then
 * stores both views.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

public abstract class AbstractDrawerBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final com.google.android.material.navigation.NavigationView navView;

    protected AbstractDrawerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , com.google.android.material.navigation.NavigationView navView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }
}
