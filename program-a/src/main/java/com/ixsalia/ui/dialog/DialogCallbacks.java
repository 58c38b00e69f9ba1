/*
 * Static helpers, each taking a SelectDialog.ChoiceListener and a boolean, with empty bodies.
 * Every one returns at once without reading either argument, so a call changes no state and has no
 * effect on the listener or any dialog. The class holds no fields, so calls need no order between
 * them.
 */
package com.ixsalia.ui.dialog;

/**
 * Default bodies of the close callbacks of {@link SelectDialog.ChoiceListener}: closing needs no
 * work beyond what a listener adds, so each default does nothing. Listeners that override a
 * callback call the default here to keep the shared behaviour.
 */
public final class DialogCallbacks {

    /**
     * The only constructor is private and the class is final, so no instance or subclass can be
     * made outside this class and its members are reached statically.
     */
    private DialogCallbacks() {
    }

    /**
     * Neither the listener nor ok is read, so a null listener is accepted without an exception.
     * The same holds for every method below, since all share this empty body.
     */
    public static void defaultOnDialogDismiss(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void defaultOnDismiss(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void defaultStateChanged(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    /**
     * Like the others, this performs no dismissal or state change itself. Any closing or updating
     * of a dialog must be done by the caller.
     */
    public static void handleDismiss(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void handleStateChanged(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void notifyCheckedChanged(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void notifyDismiss(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void notifyDismissChanged(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void notifySelectAll(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void notifySelectAllChanged(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void notifyToggle(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onCallbackRequest(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onCheckStatusChanged(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onChecked(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onCheckedChange(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onCheckedChanged(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onClosed(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onDialogToggle(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onDismiss(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onDismissed(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onReverseOrderChanged(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onSelectionChanged(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onStateChanged(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onToggle(SelectDialog.ChoiceListener listener, boolean ok) {
    }

    public static void onVisibilityChanged(SelectDialog.ChoiceListener listener, boolean ok) {
    }
}
