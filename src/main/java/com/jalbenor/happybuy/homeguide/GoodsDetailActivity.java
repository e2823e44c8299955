/*
 * Shows one fragment chosen by the "tab" intent extra and relays that fragment's callbacks.
 * getExtras copies the tab, id and limit extras into fields. dyPagesAddIndex needs those fields
 * filled first; it maps the tab to a fragment that it creates once, caches in a field and reuses
 * on later calls. Each fragment gets this activity as its page-click listener, so its actions come
 * back through operate, which either closes the activity or opens HomeGuideActivity on the
 * subordinate list. Activity and permission results are passed on to the market detail fragment
 * when it exists.
 */
package com.jalbenor.happybuy.homeguide;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalbenor.happybuy.account.manageCentre.GradeFragment;
import com.jalbenor.happybuy.homeguide.pager.HaiMarketFragment;
import com.jalbenor.happybuy.homeguide.pager.StoreInfoFragment;
import com.jalbenor.happybuy.homeguide.pager.XieYiFragment;
import com.jalbenor.happybuy.homeguide.pager.haimarketdetial.CarDetialFragment;
import com.jalbenor.happybuy.homeguide.pager.haimarketdetial.MarketDetialFragment;
import com.jalbenor.happybuy.homeguide.pager.haimarketdetial.ShangPingJiaFragment;
import com.jalbenor.happybuy.homeguide.pager.haipeitao.PuZiAllFragment;
import com.jalbenor.happybuy.homeguide.pager.haipeitao.SelectAddressFragment;
import com.jalbenor.happybuy.homeguide.pager.haiqilai.ShangPinDetialFragment;

import dy.android.base.DyBaseActivityVp;

public class GoodsDetailActivity extends DyBaseActivityVp {
    private StoreInfoFragment fmStore;
    private MarketDetialFragment marketDetialFragment;
    private ShangPingJiaFragment shangPingJiaFragment;
    private GradeFragment gradeFragment;//商品下属列表
    private CarDetialFragment carDetialFragment;
    private HaiMarketFragment haiMarketFragment;
    private ShangPinDetialFragment shangPinDetialFragment;
    private SelectAddressFragment selectAddressFragment;
    private XieYiFragment xieYiFragment;
    private PuZiAllFragment puZiAllFragment;
    /**
     * dataTab picks the page in dyPagesAddIndex; id and limit are pushed into the market detail,
     * review and car fragments through setters.
     */
    private String dataTab;
    private String id;
    private String limit;//部分页面需要加这个

    @Override
    protected void getExtras() {
        whereId = 2;
        dataTab = getIntent().getStringExtra("tab");
        id = getIntent().getStringExtra("id");
        limit = getIntent().getStringExtra("limit");
    }

    @Override
    protected Fragment dyPagesAddIndex() {
        //商家商铺
        if (TextUtils.equals("storeMall", dataTab)) {
            // The fragment and its arguments are set up only on the first call; later calls return
            // the cached instance as is. Extras are copied only when the intent has any, because
            // the intent's getExtras() returns null otherwise.
            if (fmStore == null) {
                fmStore = new StoreInfoFragment();
                fmStore.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    fmStore.setArguments(getIntent().getExtras());
                }
            }
            return fmStore;
        }
        //商城商品
        else if (TextUtils.equals("detailMarket", dataTab)) {
            // Unlike the other pages, this one gets no arguments bundle; it receives id and limit
            // only through setId.
            if (marketDetialFragment == null) {
                marketDetialFragment = new MarketDetialFragment();
                marketDetialFragment.setPageClickListener(this);
            }
            // setId runs on every call, not just on creation, so a reused instance is given the
            // current id and limit again.
            marketDetialFragment.setId(id, limit);
            return marketDetialFragment;
        }
        //商品评价
        else if (TextUtils.equals("商品评价", dataTab)) {
            if (shangPingJiaFragment == null) {
                shangPingJiaFragment = new ShangPingJiaFragment();
                shangPingJiaFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    shangPingJiaFragment.setArguments(getIntent().getExtras());
                }
            }
            // The review fragment receives the extras on creation and the id on every call.
            shangPingJiaFragment.setPingLunId(id);
            return shangPingJiaFragment;
        }
        //商品下属列表
        else if (TextUtils.equals("下属列表", dataTab)) {
            if (gradeFragment == null) {
                gradeFragment = new GradeFragment();
                gradeFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    gradeFragment.setArguments(getIntent().getExtras());
                }
            }
            return gradeFragment;
            //汽车模块
        } else if (TextUtils.equals("detailCar", dataTab)) {
            if (carDetialFragment == null) {
                carDetialFragment = new CarDetialFragment();
                carDetialFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    carDetialFragment.setArguments(getIntent().getExtras());
                }
            }
            carDetialFragment.setId(id);
            return carDetialFragment;
        }
        //商品分类二级
        else if (TextUtils.equals("goodsCate", dataTab)) {
            if (haiMarketFragment == null) {
                haiMarketFragment = new HaiMarketFragment();
                haiMarketFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    haiMarketFragment.setArguments(getIntent().getExtras());
                }
            }
            return haiMarketFragment;
        }
        //商品详细
        else if (TextUtils.equals("detical", dataTab)) {
            if (shangPinDetialFragment == null) {
                shangPinDetialFragment = new ShangPinDetialFragment();
                shangPinDetialFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    shangPinDetialFragment.setArguments(getIntent().getExtras());
                }
            }
            return shangPinDetialFragment;
        }
        //配送地址选择
        else if (TextUtils.equals("地区选择", dataTab)) {
            if (selectAddressFragment == null) {
                selectAddressFragment = new SelectAddressFragment();
                selectAddressFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    selectAddressFragment.setArguments(getIntent().getExtras());
                }
            }
            return selectAddressFragment;
        }
        //协议文章
        else if (TextUtils.equals("升级协议", dataTab)) {
            if (xieYiFragment == null) {
                xieYiFragment = new XieYiFragment();
                xieYiFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    xieYiFragment.setArguments(getIntent().getExtras());
                }
            }
            return xieYiFragment;
        }
        //包含 商品的所有分类及对应得列表列表
        else {
            if (puZiAllFragment == null) {
                puZiAllFragment = new PuZiAllFragment();
                puZiAllFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    puZiAllFragment.setArguments(getIntent().getExtras());
                }
            }
            return puZiAllFragment;
        }
    }

    @Override
    public void onBackPressed() {
        // finish() follows the default back handling whatever that handling did, so back always
        // ends this activity.
        super.onBackPressed();
        finish();
    }

    @Override
    public void operate(int instruct, String pageName) {
        // Instructs 21 and 22 change nothing. For any other instruct, pageName "index" is tested
        // first, so operate(100, "index") closes the activity instead of opening the subordinate
        // list. Only instruct 100 with another pageName leaves this activity open.
        if (instruct == 21 || instruct == 22) {

        } else {
            if (TextUtils.equals(pageName, "index")) {
                onBackPressed();
            }
            //进入下属页面
            else if (instruct == 100) {
                //直接调到下属界面
                Intent intent = new Intent(mContext, HomeGuideActivity.class);
                // pageName becomes the id. HomeGuideActivity maps the tab "下属列表" to its
                // GradeFragment and hands it the extras, this id included.
                intent.putExtra("tab", "下属列表");
                intent.putExtra("id", pageName);
                startActivity(intent);
            } else {
                onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断当前页面，调用相应fragment；
        if (TextUtils.equals("refund", dataTab)) {
            if (marketDetialFragment != null) {
                marketDetialFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (TextUtils.equals("noWant", dataTab)) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the market detail fragment whatever the tab, provided it was
        // created.
        if (marketDetialFragment != null) {
            marketDetialFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
