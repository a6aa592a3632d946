/*
 * Holds non-null references to a request form's submit button and its description, singer and
 * title edit fields, set once by the protected constructor. It declares no bindable variables.
 */
package com.kh.app.valrerel.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RequestFormBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatEditText descriptionEdit;

  @NonNull
  public final AppCompatEditText singerEdit;

  @NonNull
  public final AppCompatEditText titleEdit;

  /**
   * The parameter order is button, description, singer, title. Each view is stored by position, so
   * a subclass must pass them in that order.
   */
  protected RequestFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton submitButton, AppCompatEditText descriptionEdit, AppCompatEditText singerEdit,
      AppCompatEditText titleEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.descriptionEdit = descriptionEdit;
    this.singerEdit = singerEdit;
    this.titleEdit = titleEdit;
  }
}
