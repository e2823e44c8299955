/*
 * Search screen on a paged base activity, where a title bar with a search field drives operate()
 * to switch between pages. The index page is the hint fragment, or a GradeFragment when the
 * launching tab extra is "下属列表". The "find" page is FindStoreFragment. dataKey holds the current
 * query and is updated both by typing and by picking a hint. Each search pushes the key to the
 * front of the "searchHis" list in shared preferences. Back first returns from a later page to
 * page 0, then finishes.
 */
package com.jalbenor.happybuy.mall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.manageCentre.GradeFragment;
import com.jalbenor.happybuy.mall.pager.FindStoreFragment;
import com.jalbenor.happybuy.mall.pager.SearchFindFragment;
import com.jalbenor.happybuy.mall.pager.SearchHintFragment;
import com.jalbenor.happybuy.money.MerchantActivity;
import com.jalbenor.happybuy.util.OnAdapterListener;
import com.galdetra.applib.util.SharePreferenceUtil;
import com.galdetra.applib.util.ToastUtils;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleFind;

import dy.android.base.DyBaseActivityVpt;

import java.util.List;

/**
 * 搜索界面：根据跳转来源显示不同的页面内容；
 */
public class SearchFindActivity extends DyBaseActivityVpt {

    private DyTitleFind titFind;
    SearchHintFragment fmHint;
    /**
     * Starts empty, so pressing search before typing only shows the toast; read by operate(2, ...)
     * as the query.
     */
    private String dataKey = "";

    SearchFindFragment fmFindGoods;
    FindStoreFragment fmFindStore;
    GradeFragment gradeFragment;
    private String tab;
    private String id;
    /**
     * tab, id and dataFlag are filled from the launching intent in getExtras().
     */
    private String dataFlag;

    @Override
    protected View titleBarSet() {
        titFind = new DyTitleFind(mContext);
        titFind.setTitleBgColor(R.drawable.merchant_bg_title_color,true);
        titFind.setShowIcon(true,true,false);
        titFind.setTitleEdtName("搜索");
        titFind.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_edt){
                    // An empty key shows a prompt instead of opening the find page.
                    if (TextUtils.isEmpty(dataKey)){
                        ToastUtils.showToast(mContext,"请输入要查询的关键字！");
                    }else {
                        operate(2,"find");
                    }
                }else if (btv.getId() == R.id.title_bar_back){
                    onBackPressed();
                }
            }
        });
        titFind.setEditChangeListener("请搜索店铺 ", new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dataKey = s.toString();
                // Clearing the field returns to the index page under the "index" tag.
                if (s.length() <= 0){
                    operate(1,"index");
                }
            }
        });
        return titFind;
    }

    @Override
    protected void getExtras() {
        tab = getIntent().getStringExtra("tab");
        id = getIntent().getStringExtra("id");
        // The "flag" extra is passed along with each store search.
        dataFlag = getIntent().getStringExtra("flag");
    }

    @Override
    protected Fragment dyPagesAddIndex() {
        Fragment idxFragment;
        // GradeFragment is built once, reused on later calls and given the launching intent's
        // extras; otherwise a new hint fragment is built on every call.
        if (TextUtils.equals("下属列表",tab)){
            if (gradeFragment == null){
                gradeFragment = new GradeFragment();
                gradeFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null){
                    gradeFragment.setArguments(getIntent().getExtras());
                }
            }
            idxFragment = gradeFragment;
        }else {
            // Assigning fmHint here lets operate(1, ...) reuse this fragment instead of creating
            // another.
            fmHint = new SearchHintFragment();
            fmHint.setPageClickListener(this);
            fmHint.setSelectListener(new OnAdapterListener() {
                @Override
                public void click(View v, int position, String key) {
                        // Picking a hint makes it the query and runs the search straight away.
                        dataKey = key;
                        operate(2,"find");
                }
            });
            idxFragment = fmHint;
        }
        return idxFragment;
    }

    @Override
    public void operate(int instruct, String id) {
        // Instruct codes: 1 shows the hint page, 2 runs a store search for dataKey, and 100 opens
        // MerchantActivity on "下属列表" with the id argument passed to this call.
        if (instruct == 1) {
            if (fmHint == null){
                fmHint = new SearchHintFragment();
                fmHint.setPageClickListener(this);
                fmHint.setSelectListener(new OnAdapterListener() {
                    @Override
                    public void click(View v, int position, String key) {
                        dataKey = key;
                        operate(2,"find");
                    }
                });
            }
            super.dyPagesAddChild(fmHint, "index");
        } else if (instruct == 2) {
            // The store fragment is created once and reused for later searches; the launching
            // extras become its arguments only at creation.
            if (fmFindStore == null){
                fmFindStore = new FindStoreFragment();
                fmFindStore.setPageClickListener(this);
                if (getIntent().getExtras() != null){
                    fmFindStore.setArguments(getIntent().getExtras());
                }
            }
            super.dyPagesAddChild(fmFindStore, "find");
            // Echoes the key into the field so a key picked from the hints shows as typed text.
            titFind.edtSearchKey(dataKey);
            fmFindStore.setSearchData(dataKey,dataFlag);
            // The hint page lists these under "searchHis", newest first.
            List<String> history = SharePreferenceUtil.getInstance(mContext).getListInfo("searchHis");
            // Removing before inserting keeps each key once and moves repeats to the front; for
            // example, [a, b] with a search for b becomes [b, a].
            history.remove(dataKey);
            history.add(0, dataKey);
            SharePreferenceUtil.getInstance(mContext).setListInfo(history, "searchHis");
        }else if (instruct == 100){
            Intent grade = new Intent(mContext, MerchantActivity.class);
            grade.putExtra("tab", "下属列表");
            grade.putExtra("id", id);
            startActivity(grade);
        }
    }

    @Override
    public void onBackPressed() {
        if (bViewPager != null) {
            int pageCurrent = bViewPager.getCurrentItem();
            // On any page after the first, jump back to page 0 without animation and clear the
            // field rather than leaving the screen.
            if (pageCurrent > 0) {
                bViewPager.setCurrentItem(0, false);
                titFind.edtSearchKey("");
            }else {
                finish();
            }
        }else {
            // Without a pager, fall back to default back handling and make sure the activity ends.
            super.onBackPressed();
            finish();
        }
    }
}
