/*
 * Hosts the offer list: it fills a vertical RecyclerView with the apps from AppsManager whose show
 * flag is set, and toggles between the list, a "no offers" text and a loading dialog. onCreate
 * builds the screen and calls createAdapter, while updateAdapter, onImageLoaded and onOffersFailed
 * refresh that state later. Each UI change is posted through runOnUiThread, so these entry points
 * can be called off the main thread. The isLoading flag and loadingDialog are shared between
 * createAdapter, which sets them when nothing is showable, and the first updateAdapter call, which
 * clears them and fixes the list's visibility.
 */
package mo.offers.lib.ui;

import kotlin.collections.CollectionsKt;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import mo.offers.lib.R;
import mo.offers.lib.core.managers.AppsManager;
import mo.offers.lib.core.managers.OffersManager;
import mo.offers.lib.data.App;

public final class OffersActivity extends AppCompatActivity {
    private OffersAdapter adapter;
    /**
     * True from the moment createAdapter finds no showable app until the next updateAdapter run,
     * which resets it.
     */
    private boolean isLoading;
    /**
     * Created only when AppsManager has no apps at all; it stays null otherwise, so onOffersFailed
     * and the dismiss step then do nothing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Chooses the waiting state from the current app list, then builds and attaches the adapter
     * from the apps whose show flag is set.
     */
    private final void createAdapter() {
        Runnable createTask = new Runnable() {
            public final void run() {
                Iterable apps = (Iterable) AppsManager.Companion.getApps();
                Collection shownApps = (Collection) (new ArrayList());
                Iterator iterator = apps.iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    App app = (App) element;
                    if (app.getShow()) {
                        shownApps.add(element);
                    }
                }

                // For example, three apps all with show false give an empty filtered list but a
                // total size of three, so the else branch hides the list instead of opening the
                // dialog.
                if (((List) shownApps).isEmpty()) {
                    // no apps at all yet: wait for them behind the loading dialog
                    if (AppsManager.Companion.getApps().size() == 0) {
                        OffersActivity.this.isLoading = true;
                        OffersActivity.this.loadingDialog();
                    } else {
                        // all offers paid: the renewed list may bring new ones, so wait for it too
                        OffersActivity.this.isLoading = true;
                        ((RecyclerView) OffersActivity.this.findViewById(R.id.recyclerViewMooffers))
                                .setVisibility(View.GONE);
                        ((TextView) OffersActivity.this.findViewById(R.id.textNoOffers)).setVisibility(View.VISIBLE);
                    }
                }

                // The filter runs again so the adapter gets a fresh mutable list even when the
                // branch above found nothing showable; in that case the adapter starts empty.
                Iterable allApps = (Iterable) AppsManager.Companion.getApps();
                Collection visibleApps = (Collection) (new ArrayList());
                Iterator appIterator = allApps.iterator();

                while (appIterator.hasNext()) {
                    Object element = appIterator.next();
                    App app = (App) element;
                    boolean show = app.getShow();
                    if (show) {
                        visibleApps.add(element);
                    }
                }

                List visibleList = CollectionsKt.toMutableList((Collection) visibleApps);
                OffersActivity.this.adapter = new OffersAdapter(OffersActivity.this, visibleList);
                ((RecyclerView) OffersActivity.this.findViewById(R.id.recyclerViewMooffers))
                        .setAdapter((RecyclerView.Adapter) OffersActivity.this.adapter);
                OffersAdapter offersAdapter = OffersActivity.this.adapter;
                if (offersAdapter != null) {
                    offersAdapter.notifyDataSetChanged();
                }

            }
        };
        this.runOnUiThread((Runnable) createTask);
    }

    /**
     * Shows a new LoadingDialog through the framework FragmentManager, since LoadingDialog is a
     * framework DialogFragment and not a support one.
     */
    private final void loadingDialog() {
        this.loadingDialog = new LoadingDialog();
        LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            FragmentManager fragmentManager = this.getFragmentManager();
            String tag = "";
            dialog.show(fragmentManager, tag);
        }

    }

    /**
     * Back always finishes this screen.
     */
    public void onBackPressed() {
        this.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_offers_mooffers);
        // OffersManager is given this activity before the adapter is created.
        OffersManager.Companion.setActivity(this);
        ((TextView) this.findViewById(R.id.earnText))
                .setText((CharSequence) ("Earn " + OffersManager.Companion.getCURRENCY_NAME()));
        ((TextView) this.findViewById(R.id.mainHint))
                .setText((CharSequence) ("Complete any offer to earn " + OffersManager.Companion.getCURRENCY_NAME()));
        ((RecyclerView) this.findViewById(R.id.recyclerViewMooffers)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recyclerViewMooffers);
        Context context = (Context) this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        ImageView closeButton = (ImageView) this.findViewById(R.id.closeOfferwall);
        View.OnClickListener closeListener = (View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View view) {
                OffersActivity.this.finish();
            }
        });
        closeButton.setOnClickListener(closeListener);
        // Must run after the layout and layout manager are set, because it looks up and fills the
        // RecyclerView.
        this.createAdapter();
    }

    /**
     * Repaints every row after an image arrives; errors while refreshing are ignored.
     */
    public final void onImageLoaded() {
        Runnable refreshTask = new Runnable() {
            public final void run() {
                try {
                    OffersAdapter offersAdapter = OffersActivity.this.adapter;
                    if (offersAdapter != null) {
                        offersAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }

            }
        };
        this.runOnUiThread((Runnable) refreshTask);
    }

    /**
     * Forwards a failure to the loading dialog so it swaps its spinner for an error text; without
     * a dialog, nothing changes.
     */
    public final void onOffersFailed() {
        LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.onError();
        }

    }

    /**
     * Replaces the adapter data with the apps whose show flag is set and refreshes the list; on
     * the first call after a waiting state, it also resolves that state.
     */
    public final void updateAdapter() {
        Runnable updateTask = new Runnable() {
            public final void run() {
                try {
                    OffersAdapter offersAdapter = OffersActivity.this.adapter;
                    if (offersAdapter != null) {
                        Iterable apps = (Iterable) AppsManager.Companion.getApps();
                        Collection shownApps = (Collection) (new ArrayList());
                        Iterator iterator = apps.iterator();

                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            App app = (App) element;
                            boolean show = app.getShow();
                            if (show) {
                                shownApps.add(element);
                            }
                        }

                        List shownList = CollectionsKt.toMutableList((Collection) shownApps);
                        // setData runs only once the adapter exists, that is after createAdapter's
                        // posted task has run.
                        offersAdapter.setData(shownList);
                    }

                    OffersAdapter currentAdapter = OffersActivity.this.adapter;
                    if (currentAdapter != null) {
                        currentAdapter.notifyDataSetChanged();
                    }

                    // Clearing the flag first means later updates only refresh data and never
                    // toggle the list or the "no offers" text again.
                    if (OffersActivity.this.isLoading) {
                        OffersActivity.this.isLoading = false;
                        LoadingDialog dialog = OffersActivity.this.loadingDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // A hidden list means createAdapter found apps but none showable; it is
                        // revealed only if the new data has at least one showable app.
                        if (((RecyclerView) OffersActivity.this.findViewById(R.id.recyclerViewMooffers))
                                .getVisibility()
                                == View.GONE) {
                            Iterable apps = (Iterable) AppsManager.Companion.getApps();
                            Collection shownApps = (Collection) (new ArrayList());
                            Iterator iterator = apps.iterator();

                            while (iterator.hasNext()) {
                                Object element = iterator.next();
                                App app = (App) element;
                                boolean show = app.getShow();
                                if (show) {
                                    shownApps.add(element);
                                }
                            }

                            // With two of three apps now showable, the list returns and the "no
                            // offers" text is hidden; with none, both stay as they are.
                            if (!shownApps.isEmpty()) {
                                ((RecyclerView) OffersActivity.this.findViewById(R.id.recyclerViewMooffers))
                                        .setVisibility(View.VISIBLE);
                                ((TextView) OffersActivity.this.findViewById(R.id.textNoOffers))
                                        .setVisibility(View.GONE);
                            }
                        } else {
                            Iterable apps = (Iterable) AppsManager.Companion.getApps();
                            Collection shownApps = (Collection) (new ArrayList());
                            Iterator iterator = apps.iterator();

                            while (iterator.hasNext()) {
                                Object element = iterator.next();
                                App app = (App) element;
                                boolean show = app.getShow();
                                if (show) {
                                    shownApps.add(element);
                                }
                            }

                            // This path follows the loading dialog: if the awaited apps still have
                            // nothing to show, the "no offers" text replaces the list.
                            if (((List) shownApps).isEmpty()) {
                                ((RecyclerView) OffersActivity.this.findViewById(R.id.recyclerViewMooffers))
                                        .setVisibility(View.GONE);
                                ((TextView) OffersActivity.this.findViewById(R.id.textNoOffers))
                                        .setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        };
        this.runOnUiThread((Runnable) updateTask);
    }
}
