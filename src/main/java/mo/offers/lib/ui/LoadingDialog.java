/*
 * Shows a dialog fragment for the offers screen that reports loading progress and replaces the
 * spinner with a message when there is no network or when loading fails. Cancelling it finishes
 * the host activity, and onError can be called from any thread because it posts its view changes
 * to the UI thread.
 */
package mo.offers.lib.ui;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import mo.offers.lib.R;
import mo.offers.lib.core.utils.MoOffersUtils;

public final class LoadingDialog extends DialogFragment {
    /**
     * Back or outside-touch cancellation also closes the host activity; any exception from
     * finishing, such as a detached fragment, is ignored.
     */
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        try {
            this.getActivity().finish();
        } catch (Exception e) {
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is created, so this
        // comes first in view creation.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view;
        if (inflater != null) {
            view = inflater.inflate(R.layout.dialog_loading, container, false);
        } else {
            view = null;
        }

        Activity activity = this.getActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity");

        // Connectivity is checked once, at view creation: if offline, the spinner is hidden and
        // the text explains the missing connection.
        if (!MoOffersUtils.INSTANCE.isNetworkAvailable(activity)) {
            if (view == null) {
                // A null inflater leaves no view, so this throws instead of returning null.
                Intrinsics.throwNpe();
            }

            ((ProgressBar) view.getRootView().findViewById(R.id.progressLoadingMooffers))
                    .setVisibility(View.GONE);
            ((TextView) view.getRootView().findViewById(R.id.textLoadingMooffers))
                    .setText((CharSequence) "Error loading offers...\nNo internet connection!");
        }

        if (view == null) {
            Intrinsics.throwNpe();
        }

        return view;
    }

    public final void onError() {
        try {
            Activity activity = this.getActivity();
            Runnable showError = new Runnable() {
                public final void run() {
                    // The view may not exist yet or may already be destroyed, in which case the
                    // error is not shown.
                    if (LoadingDialog.this.getView() == null) {
                        return;
                    }
                    ((ProgressBar) LoadingDialog.this.getView().getRootView()
                            .findViewById(R.id.progressLoadingMooffers)).setVisibility(View.GONE);
                    ((TextView) LoadingDialog.this.getView().getRootView()
                            .findViewById(R.id.textLoadingMooffers))
                            .setText((CharSequence) "Error loading offers...\nPlease, try again later!");
                }
            };
            // A missing activity raises here and is swallowed by the catch below.
            activity.runOnUiThread((Runnable) showError);
        } catch (Exception e) {
        }

    }
}
