/*
 * Base binding for the main screen. It exposes the player card, drawer, navigation view, custom
 * tab strip, toolbar and pager as final public fields and has no bound variables. A subclass looks
 * these views up in the inflated root and passes them to the constructor, which forwards the root
 * and observable slot count to ViewDataBinding before storing each view.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.kh.app.valrerel.widget.MyTabLayout;

public abstract class AbstractMainBinding extends ViewDataBinding {
    public final CardView controllerContainer;
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final MyTabLayout tab;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    protected AbstractMainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , CardView controllerContainer
        , DrawerLayout drawerLayout
        , NavigationView navView
        , MyTabLayout tab
        , Toolbar toolbar
        , ViewPager viewPager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.controllerContainer = controllerContainer;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
        this.tab = tab;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
