/*
 * Binds MyCreditActivity's view fields and row click handlers by resource id, and clears them
 * again in unbind. The one-argument constructor looks views up in the activity window's decor
 * view, so it needs the content view to be set already. Each of the four clickable rows is stored
 * both in its activity field and in a field here, so that unbind can remove its listener. Each
 * row's taps reach onViewClicked through a debouncing listener. After one unbind, a second call
 * throws IllegalStateException.
 */
package com.norterex.bike.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norterex.bike.R;

public class MyCreditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as cleared.
     */
    private MyCreditActivity target;

    /**
     * Row views kept only so unbind can remove their click listeners.
     */
    private View view2131690043;
    private View view2131690045;
    private View view2131690046;
    private View view2131690047;

    @UiThread
    public MyCreditActivity_ViewBinding(MyCreditActivity target) {
        // The decor view is the lookup root, so any view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCreditActivity_ViewBinding(MyCreditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the
        // quoted text names the field in that error.
        target.txtPercent = Utils.findRequiredViewAsType(source, R.id.txtPercent, "field 'txtPercent'", TextView.class);
        target.txtMyCreditScore = Utils.findRequiredViewAsType(source, R.id.txtMyCreditScore, "field 'txtMyCreditScore'", TextView.class);
        // Clickable rows are found untyped first, so the same view can be cast into its field and
        // also given a listener.
        view = Utils.findRequiredView(source, R.id.rlMyCredit, "field 'rlMyCredit' and method 'onViewClicked'");
        target.rlMyCredit = Utils.castView(view, R.id.rlMyCredit, "field 'rlMyCredit'", RelativeLayout.class);
        view2131690043 = view;
        // The debouncing listener ignores a rapid second tap, so a double tap on a row starts one
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCreditHistory, "field 'rlCreditHistory' and method 'onViewClicked'");
        target.rlCreditHistory = Utils.castView(view, R.id.rlCreditHistory, "field 'rlCreditHistory'", RelativeLayout.class);
        view2131690045 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRules, "field 'rlRules' and method 'onViewClicked'");
        target.rlRules = Utils.castView(view, R.id.rlRules, "field 'rlRules'", RelativeLayout.class);
        view2131690046 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlBadCredit, "field 'rlBadCredit' and method 'onViewClicked'");
        target.rlBadCredit = Utils.castView(view, R.id.rlBadCredit, "field 'rlBadCredit'", RelativeLayout.class);
        view2131690047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtChangeCredit = Utils.findRequiredViewAsType(source, R.id.txtChangeCredit, "field 'txtChangeCredit'", TextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and cleared before anything else, so a repeated call fails at the
        // null check.
        MyCreditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.txtPercent = null;
        target.txtMyCreditScore = null;
        target.rlMyCredit = null;
        target.rlCreditHistory = null;
        target.rlRules = null;
        target.rlBadCredit = null;
        target.txtChangeCredit = null;
        target.txtTime = null;

        // Each listener is removed because it holds a reference to the target activity.
        view2131690043.setOnClickListener(null);
        view2131690043 = null;
        view2131690045.setOnClickListener(null);
        view2131690045 = null;
        view2131690046.setOnClickListener(null);
        view2131690046 = null;
        view2131690047.setOnClickListener(null);
        view2131690047 = null;
    }
}
