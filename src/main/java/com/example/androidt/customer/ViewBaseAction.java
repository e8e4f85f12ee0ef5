/*
 * Two-method contract for views that can be shown and hidden.
 */
package com.example.androidt.customer;

public interface ViewBaseAction {

    public abstract void show();

    public abstract void hide();

}
