/*
 * Lets the user pick installed apps to clone and returns them to the caller as a result. loadApps
 * fills allApps once from the presenter, moving apps named in the common_apps array to the top as
 * pinned. filterApps rebuilds shownApps from allApps, and refreshList pushes shownApps to the
 * adapter, the sticky-header decoration and the index bar, which all hold that same list. A tap or
 * long press on an item first passes the clone-limit gate in payIfOverLimit, while the add button
 * and the confirm bar call finishWithSelection directly; finish sends RESULT_CANCELED when no
 * result went out.
 */
package com.pridelio.avatar.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orm.SugarRecord;
import com.pridelio.avatar.R;
import com.pridelio.avatar.adapter.common.HeaderFooterAdapter;
import com.pridelio.avatar.adapter.common.ItemViewHolder;
import com.pridelio.avatar.db.suger.App;
import com.pridelio.avatar.db.suger.AppManage;
import com.pridelio.avatar.flavor.flavor.DefaultPayApi;
import com.pridelio.avatar.ui.base.BaseRequestActivity;
import com.pridelio.avatar.ui.mvp.cache.AddAppPresenter;
import com.pridelio.avatar.ui.mvp.models.AppFile;
import com.pridelio.avatar.ui.mvp.models.AppInfoLite;
import com.pridelio.avatar.utils.ActivityLauncher;
import com.pridelio.avatar.utils.ListUtils;
import com.pridelio.avatar.utils.Logger;
import com.pridelio.avatar.utils.ViewUtil;
import com.pridelio.avatar.utils.helper.VipHelper;
import com.pridelio.avatar.view.dialog.MoreAvatarDialog;
import com.pridelio.avatar.view.sticky.StickyHeaderDecoration;
import com.pridelio.avatar.view.text.IndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * 创建克隆APP界面
 *
**/

public class AddAppActivity extends BaseRequestActivity {


    @Bind(R.id.appSearchEdit)
    EditText searchEdit;

    @Bind(R.id.appList)
    RecyclerView appListAll;
    @Bind(R.id.moreAvatarFlag)
    LinearLayout moreAvatarFlag;

    @Bind(R.id.cancelMoreAvatar)
    TextView cancelMoreAvatar;
    @Bind(R.id.okMoreAvatar)
    TextView okMoreAvatar;

    /**
     * True while multi-select is on; the menu button uses it to decide between entering and
     * leaving that mode.
     */
    private boolean moreAvatarMode = false;

    private AddAppPresenter presenter;
    HeaderFooterAdapter<AppFile> appAdapter;
    @Bind(R.id.indexBar)
    IndexBar indexBar;
    @Bind(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    private StickyHeaderDecoration itemDecoration;
    /**
     * This is the list the adapter, decoration and index bar hold; it is cleared and refilled in
     * place, never replaced, so they all see each change.
     */
    private List<AppFile> shownApps = new ArrayList<>();
    /**
     * Holds every loaded app in display order; the filter and the checked-state loops read it, so
     * checks on apps the filter hides still count.
     */
    private List<AppFile> allApps = new ArrayList<>();

    private boolean animationEnabled = false;
    /**
     * Set by finishWithSelection so the finish override keeps its RESULT_OK instead of writing
     * RESULT_CANCELED.
     */
    private boolean resultSent = false;
    /**
     * Drives the row layout on each rebind: checkboxes are shown and add buttons hidden while this
     * is true.
     */
    private boolean selectionMode = false;
    /**
     * Set while a long press runs the item click, which then opens MoreAvatarDialog.
     */
    private boolean longPressed = false;

    /**
     * Launches this screen for a result with the animation flag turned off.
     */
    public static void startWithoutAnimation(final Activity activity) {
        // runOnUiThread lets callers on any thread use this; request code 405 is what the caller's
        // onActivityResult sees.
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, AddAppActivity.class);
            intent.putExtra("pridelio.extra.animation", false);
            activity.startActivityForResult(intent, 405);
        });
    }

    /**
     * Keeps apps whose label contains the word, ignoring case; null or empty shows every app.
     * Example: "ch" keeps a label "Chrome" since "chrome" contains "ch". Order follows allApps, so
     * pinned apps stay first.
     */
    private void filterApps(String word) {
        shownApps.clear();
        if (TextUtils.isEmpty(word)) {
            shownApps.addAll(allApps);
        } else {
            for (AppFile appFile : allApps) {
                String appName = appFile.name.toString();
                if (appName.toLowerCase().contains(word.toLowerCase())) {
                    shownApps.add(appFile);
                }
            }
        }
        refreshList();
    }

    /**
     * When the box is focused or holds text it is centred with no icon and no hint. Otherwise the
     * search icon gets its minimum bounds, which setCompoundDrawables needs, and is placed left of
     * the hint.
     */
    private void updateSearchHint(boolean hasFocus) {
        if (hasFocus || !TextUtils.isEmpty(searchEdit.getText())) {
            searchEdit.setGravity(Gravity.CENTER);
            searchEdit.setCompoundDrawables(null, null, null, null);
            searchEdit.setHint(null);
        } else {
            Drawable searchIcon = ContextCompat.getDrawable(AddAppActivity.this, R.drawable.sousuo);
            searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
            searchEdit.setCompoundDrawables(searchIcon, null, null, null);
            searchEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            searchEdit.setHint(R.string.edit_search);
        }
    }

    // Sets up the app list, the index bar and the search box.
    private void initViews() {
        // The box starts non-focusable so no keyboard opens on entry; onClick restores
        // focusability when the user taps it.
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
        // The adapter holds shownApps itself, so refreshList only has to notify it after the list
        // changes.
        appAdapter = new HeaderFooterAdapter<AppFile>(this, shownApps, R.layout.item_list_app) {
            @Override
            public void convert(ItemViewHolder holder, final AppFile appFile) {
                holder.setTextById(R.id.appName, appFile.name);
                holder.getImageView(R.id.appIcon).setImageDrawable(appFile.icon);
                holder.getView(R.id.addApp).setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);
                // The add button skips the clone-limit gate and returns this single app at once.
                holder.setClickListenerById(R.id.addApp, v -> finishWithSelection(Collections.singletonList(appFile)));
                final CheckBox isCheckBox = (CheckBox) holder.getView(R.id.isCheck);
                isCheckBox.setVisibility(selectionMode ? View.VISIBLE : View.INVISIBLE);
                isCheckBox.setChecked(appFile.isChecked());
                holder.setItemClickListener(view -> {
                    // Counts the saved App rows with this package, taken as the copies already
                    // made; it is read on each click so new clones are counted.
                    int appCount = (int) SugarRecord.count(App.class, "APP_ID = ?", new String[]{appFile.packageName});
                    if (payIfOverLimit(appFile, appCount)) {
                        return;
                    }

                    // A long press comes through here after the same gate: it asks for a number of
                    // copies instead of toggling the check.
                    if (longPressed) {
                        // Each copy asked for passes the gate too: the last one is made with
                        // appCount + size - 1 copies in place.
                        new MoreAvatarDialog(AddAppActivity.this, appFile, new ArrayList<>(), files -> {
                            if (files.isEmpty() || !payIfOverLimit(appFile, appCount + files.size() - 1)) {
                                finishWithSelection(files);
                            }
                        }).show();
                        return;
                    }

                    if (isCheckBox.isChecked()) {
                        // Unchecking: the label shows countSelected() - 2 before the model flag is
                        // cleared. Example: with this app and two others checked, 4 - 2 = 2.
                        isCheckBox.setChecked(false);
                        // The item is still marked checked here, so the count includes it
                        okMoreAvatar.setText(getString(R.string.ok_avatar_str) + " ( " + (countSelected() - 2) + " ) ");
                    } else {
                        // Checking: the model flag is still false here, so countSelected() already
                        // equals the new total. Example: with two others checked it gives 3.
                        isCheckBox.setChecked(true);
                        okMoreAvatar.setText(getString(R.string.ok_avatar_str) + " ( " + countSelected() + " ) ");
                    }
                    // The model flag follows the checkbox only after the label is set, which the
                    // two counts above depend on.
                    appFile.setChecked(isCheckBox.isChecked());

                });
                // performClick runs the item's click handling before it returns, so longPressed is
                // true only during that call; returning true keeps a plain click from following
                // the long press.
                holder.itemView.setOnLongClickListener(view -> {
                    longPressed = true;
                    view.performClick();
                    longPressed = false;
                    return true;
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        appListAll.setLayoutManager(linearLayoutManager);
        appListAll.setAdapter(appAdapter);
        // The decoration reads the same shownApps for its sticky titles; refreshList resets its
        // data and colours after each change.
        itemDecoration = new StickyHeaderDecoration(this, shownApps);
        appListAll.addItemDecoration(itemDecoration);
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(linearLayoutManager);

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters from the full list; an emptied box passes null, which
                // shows all apps.
                if (!TextUtils.isEmpty(s)) {
                    String keyword = s.toString();
                    filterApps(keyword);
                } else {
                    filterApps(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEdit.setOnFocusChangeListener((view, hasFocus) -> updateSearchHint(hasFocus));

        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            // The search action or Enter hides the keyboard and makes the box non-focusable again;
            // returning true consumes the event, and other actions fall through.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                ActivityLauncher.hideKeyboard(searchEdit);
                searchEdit.clearFocus();
                searchEdit.setFocusable(false);
                return true;
            }
            return false;
        });
    }

    /**
     * The clone-limit gate: asks for payment and returns true when another copy of the app is not
     * allowed with appCount copies in place.
     */
    private boolean payIfOverLimit(AppFile appFile, int appCount) {
        // A successful share earns one copy above the limit.
        boolean reward = Once.beenDone(Once.THIS_APP_INSTALL, "ShareSuccess");
        // Ask for payment when another clone of this app is not allowed yet
        if (!VipHelper.isFreeEnabled() || !VipHelper.isVipEnabled()
                || DefaultPayApi.getApi().isUnlocked() || DefaultPayApi.getApi().isPurchased()) {
            // The outer test is skipped, and false returned, only when free mode and VIP are both
            // on and the app is neither unlocked nor purchased. Inside, with pay and VIP on, the
            // first copy (appCount 0) is never charged; later copies are charged unless the app is
            // purchased or isHasCreateCount allows appCount.
            if (VipHelper.isPayEnabled() && VipHelper.isVipEnabled()) {
                if (appCount > 0 && !DefaultPayApi.getApi().isPurchased()
                        && !AppManage.isHasCreateCount(appCount, AddAppActivity.this, reward)) {
                    Logger.log("走了购买第一次");
                    // Payment is only started here; true is returned before it completes, so the
                    // tap ends without cloning.
                    runOnUiThread(() -> DefaultPayApi.getApi().payFor(AddAppActivity.this, appFile.packageName, appFile.name.toString(), "pay_avatar"));
                    return true;
                }
            } else if (!DefaultPayApi.getApi().isPurchased() && !AppManage.isHasCreateCount(appCount, AddAppActivity.this, reward)) {
                // This branch runs when pay or VIP is off; here appCount 0 is not exempt, so the
                // first copy also depends on isHasCreateCount.
                Logger.log("走了购买第二次");
                runOnUiThread(() -> DefaultPayApi.getApi().payFor(AddAppActivity.this, appFile.packageName, appFile.name.toString(), "pay_avatar"));
                return true;
            }
        }
        return false;
    }

    /**
     * Launches this screen for a result with the animation flag turned on and no window transition.
     */
    public static void startWithAnimation(final Activity activity) {
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, AddAppActivity.class);
            intent.putExtra("pridelio.extra.animation", true);
            activity.startActivityForResult(intent, 405);
            // overridePendingTransition(0, 0) right after the start call removes the default
            // window animation.
            activity.overridePendingTransition(0, 0);
        });
    }

    /**
     * Packs each app's package, label, path and fastOpen flag into an AppInfoLite list under
     * pridelio.extra.APP_INFO_LIST. An empty list still returns RESULT_OK, and the confirm button
     * can send one.
     */
    private void finishWithSelection(final List<AppFile> selectedApps) {
        Intent intent = new Intent();
        ArrayList<AppInfoLite> selectedInfos = new ArrayList<>();
        for (AppFile appFile : selectedApps) {
            selectedInfos.add(new AppInfoLite(appFile.packageName, appFile.name.toString(), appFile.path, appFile.fastOpen));
        }
        intent.putExtra("pridelio.extra.APP_INFO_LIST", selectedInfos);
        intent.putExtra("pridelio.extra.animation", animationEnabled);
        setResult(RESULT_OK, intent);
        // Must be set before finish(), which otherwise replaces this result with RESULT_CANCELED.
        resultSent = true;
        finish();
    }


    /**
     * Counts checked apps in allApps, also those the filter hides, plus one. Example: 2 checked
     * gives 3.
     */
    private int countSelected() {
        List<AppFile> selected = new ArrayList<>();
        for (AppFile app : allApps) {
            if (app.isChecked()) {
                selected.add(app);
            }
        }
        return selected.size() + 1;
    }

    private void loadApps() {
        // Inside the presenter's done callback, apps whose package is in common_apps are pinned
        // and tagged "↑" for the index. The iterator takes them out of apps so each is listed
        // once, at the top.
        presenter.queryApps(this).done(apps -> {
            List<AppFile> commonApps = new ArrayList<>();
            String[] stringArray = getResources().getStringArray(R.array.common_apps);
            Iterator<AppFile> iterator = apps.iterator();
            while (iterator.hasNext()) {
                AppFile appFile = iterator.next();
                for (String str : stringArray) {
                    if (str.equals(appFile.packageName)) {
                        shownApps.remove(appFile);
                        commonApps.add(appFile.setPinned(true).setIndexTag("↑"));
                        iterator.remove();
                        break;
                    }
                }
            }
            // Both lists are rebuilt here, so allApps has the pinned apps first and then the rest,
            // and any later filter keeps that order.
            shownApps.clear();
            shownApps.addAll(commonApps);
            shownApps.addAll(apps);
            allApps.clear();
            allApps.addAll(shownApps);
            refreshList();
        });
    }

    private void refreshList() {
        indexBar.setmSourceDatas(shownApps).invalidate();
        itemDecoration.setTitleBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        itemDecoration.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        itemDecoration.setDatas(shownApps);
        // The header view is added once, when the first shown app is pinned, and the sticky titles
        // get height 1; otherwise the header is removed and titles get height 0. A search that
        // hides every pinned app therefore drops the header.
        if (shownApps.size() > 0 && shownApps.get(0).isPinned()) {
            if (ListUtils.size(appAdapter.getHeaderViews()) == 0) {
                appAdapter.addHeaderView(ViewUtil.inflate(R.layout.list_app_header, this));
            }
            itemDecoration.setTitleHeight(1);
        } else {
            appAdapter.removeHeaderViews();
            itemDecoration.setTitleHeight(0);
        }
        // The loading state is switched once the list has items and the container is not yet
        // visible.
        if (shownApps.size() != 0 && !isContainerVisible()) {
            setLoadingState(true, true);
        }
        appAdapter.notifyDataSetChanged();
    }


    @Override
    protected void acquireWakeLock() {
        // After the base behaviour, focus is taken from the search box and it is made
        // non-focusable again, as in initViews.
        super.acquireWakeLock();
        searchEdit.clearFocus();
        searchEdit.setFocusable(false);
    }

    @Override
    public void finish() {
        // A back press or any other close without a selection returns RESULT_CANCELED, still
        // carrying the animation flag.
        if (!resultSent) {
            Intent intent = new Intent();
            intent.putExtra("pridelio.extra.animation", animationEnabled);
            setResult(RESULT_CANCELED, intent);
        }
        super.finish();
    }

    @OnClick({R.id.appSearchEdit, R.id.cancelMoreAvatar, R.id.okMoreAvatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appSearchEdit:
                // Undoes the non-focusable state set in initViews and by the search action, then
                // opens the keyboard.
                searchEdit.requestFocus();
                searchEdit.setCursorVisible(true);
                searchEdit.setFocusableInTouchMode(true);
                ActivityLauncher.showKeyboard(searchEdit);
                break;
            case R.id.cancelMoreAvatar:
                // Leaving multi-select: the label loses its count, the bar hides, and the rebind
                // hides the checkboxes again.
                selectionMode = false;
                moreAvatarMode = false;
                // Apps hidden by the filter are unchecked too.
                for (AppFile app : allApps) {
                    if (app.isChecked()) {
                        app.setChecked(false);
                    }
                }
                okMoreAvatar.setText(getString(R.string.ok_avatar_str));
                moreAvatarFlag.setVisibility(View.GONE);
                appAdapter.notifyDataSetChanged();
                break;
            case R.id.okMoreAvatar:
                // Checked apps come from allApps, so ones hidden by the current filter are
                // returned too; this path skips the clone-limit gate.
                selectionMode = false;
                List<AppFile> selected = new ArrayList<>();
                for (AppFile app : allApps) {
                    if (app.isChecked()) {
                        selected.add(app);
                    }
                }
                finishWithSelection(selected);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before anything else so both result paths can echo it; when the extra is absent it
        // is false.
        animationEnabled = getIntent().getBooleanExtra("pridelio.extra.animation", false);
        setBackHomeVisible(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_app);
        ButterKnife.bind(this);
        // The presenter must exist before loadApps. initViews must run first because refreshList
        // uses the adapter and decoration it creates.
        presenter = new AddAppPresenter(this);
        initViews();
        setTitleRes(R.string.add_apps);
        // The menu icon toggles multi-select; entering only redraws rows and shows the confirm
        // bar, and leaving mirrors the cancel button.
        setCustomMenu(R.drawable.app_duoxuan, view -> {
            // Leaving multi-select clears the checks in the whole list and hides the confirm bar.
            if (moreAvatarMode) {
                moreAvatarMode = false;
                selectionMode = false;
                for (AppFile app : allApps) {
                    if (app.isChecked()) {
                        app.setChecked(false);
                    }
                }
                okMoreAvatar.setText(getString(R.string.ok_avatar_str));
                moreAvatarFlag.setVisibility(View.GONE);
                appAdapter.notifyDataSetChanged();
            } else {
                moreAvatarMode = true;
                selectionMode = true;
                appAdapter.notifyDataSetChanged();
                moreAvatarFlag.setVisibility(View.VISIBLE);
            }
        });
        setLoadingState(false, false);
        loadApps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
