/*
 * Hosts the home-guide screens on a view-pager base. dyPagesAddIndex picks the first page from the
 * "tab" extra. Fragments then report user actions to operate as an instruct code and a page name,
 * and operate responds by pushing a child page with dyPagesAddChild, opening the cart activity, or
 * going back. Fragments are created lazily, cached in fields and reused, each with this activity
 * as its listener and a copy of the intent extras as arguments. onBackPressed combines the pager
 * position with the last page name operate saw to decide whether to push a page, return to page 0
 * or finish.
 */
package com.jalbenor.happybuy.homeguide;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.manageCentre.GradeFragment;
import com.jalbenor.happybuy.gouwuche.MyGouWuCheActivity;
import com.jalbenor.happybuy.homeguide.pager.HaiMarketFragment;
import com.jalbenor.happybuy.homeguide.pager.JionWeFragment;
import com.jalbenor.happybuy.homeguide.pager.StoreInfoFragment;
import com.jalbenor.happybuy.homeguide.pager.haimarketdetial.CarDetialFragment;
import com.jalbenor.happybuy.homeguide.pager.haimarketdetial.MarketDetialFragment;
import com.jalbenor.happybuy.homeguide.pager.haimarketdetial.ShangPingJiaFragment;
import com.jalbenor.happybuy.homeguide.pager.haipeitao.HaiTaoFragment;
import com.jalbenor.happybuy.homeguide.pager.haipeitao.PuZiAllFragment;
import com.jalbenor.happybuy.homeguide.pager.haipeitao.SelectAddressFragment;
import com.jalbenor.happybuy.homeguide.pager.haiqilai.DuiHuanFragment;
import com.jalbenor.happybuy.homeguide.pager.haiqilai.HaiQiLaiFragment;
import com.jalbenor.happybuy.homeguide.pager.haiqilai.ShangPinDetialFragment;
import com.jalbenor.happybuy.homeguide.pager.haiqilai.YouHuiFragment;
import com.jalbenor.happybuy.homeguide.pager.share.GoShareFragment;
import com.jalbenor.happybuy.homeguide.pager.uniteShop.UniteShopFragment;
import com.galdetra.applib.util.ToastUtils;

import dy.android.base.DyBaseActivityVp;

public class HomeGuideActivity extends DyBaseActivityVp {
    private HaiTaoFragment haiTaoFragment;
    private JionWeFragment fmJoinWe;
    private MarketDetialFragment marketDetialFragment;
    private CarDetialFragment carDetialFragment;
    private DuiHuanFragment duiHuanFragment;
    private HaiMarketFragment haiMarketFragment;//超市海淘
    private HaiQiLaiFragment haiQiLaiFragment;//海起来
    private ShangPinDetialFragment shangPinDetialFragment;
    private YouHuiFragment youHuiFragment;
    private StoreInfoFragment storeInfoFragment;
    private ShangPingJiaFragment shangPingJiaFragment;
    private UniteShopFragment uniteShopFragment;//联盟商家
    private GradeFragment gradeFragment;//商品下属列表
    private GoShareFragment goShareFragment;
    private SelectAddressFragment addressFragment;
    private PuZiAllFragment puZiAllFragment;
    private String dataTab;
    /**
     * Holds the "id" extra. Depending on the tab, it becomes the goods id, the market type or the
     * category id handed to the first page.
     */
    private String dataId;
    /**
     * The last pageName given to operate, overwritten on every callback. onBackPressed reads it
     * and clears it after using either of its two special cases, so each case fires once.
     */
    private String currentName;

    @Override
    protected void getExtras() {
        // Only tab and id are read here; dyPagesAddIndex relies on these fields being filled
        // before it runs.
        dataTab = getIntent().getStringExtra("tab");
        dataId = getIntent().getStringExtra("id");
    }

    @Override
    protected Fragment dyPagesAddIndex() {
        //首页第一个fragment，也放到这个方法中
        if (TextUtils.equals("嗨呸淘", dataTab)) {
            if (haiTaoFragment == null) {
                haiTaoFragment = new HaiTaoFragment();
                haiTaoFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    haiTaoFragment.setArguments(getIntent().getExtras());
                }
            }
            return haiTaoFragment;
        }
        //商品详情
        else if (TextUtils.equals("goodsDetail", dataTab)) {
            if (marketDetialFragment == null) {
                marketDetialFragment = new MarketDetialFragment();
                marketDetialFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    marketDetialFragment.setArguments(getIntent().getExtras());
                }
            }
            // The id is reset on every call. Null fills the second setId slot, which
            // GoodsDetailActivity fills with its limit extra.
            marketDetialFragment.setId(dataId, null);
            return marketDetialFragment;
        }
        //加入我们
        else if (TextUtils.equals("我要加入", dataTab)) {
            // "我要加入" and "我要升级" share one JionWeFragment instance. The two differ only in the tab
            // value inside the arguments it receives, and onActivityResult forwards results for
            // both.
            if (fmJoinWe == null) {
                fmJoinWe = new JionWeFragment();
                fmJoinWe.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    fmJoinWe.setArguments(getIntent().getExtras());
                }
            }
            return fmJoinWe;
        }
        //加入我们
        else if (TextUtils.equals("我要升级", dataTab)) {
            if (fmJoinWe == null) {
                fmJoinWe = new JionWeFragment();
                fmJoinWe.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    fmJoinWe.setArguments(getIntent().getExtras());
                }
            }
            return fmJoinWe;
        }
        //奖励兑换列表
        else if (TextUtils.equals("兑换列表", dataTab)) {
            if (duiHuanFragment == null) {
                duiHuanFragment = new DuiHuanFragment();
                duiHuanFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    duiHuanFragment.setArguments(getIntent().getExtras());
                }
            }
            return duiHuanFragment;
        }
        //超市海淘
        else if (TextUtils.equals("嗨呸商城", dataTab)) {
            if (haiMarketFragment == null) {
                haiMarketFragment = new HaiMarketFragment();
                haiMarketFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    haiMarketFragment.setArguments(getIntent().getExtras());
                }
            }
            // setType runs on every call, so a reused instance gets the current id.
            haiMarketFragment.setType(dataId);
            return haiMarketFragment;
        }
        //嗨起来
        else if (TextUtils.equals("嗨起来", dataTab)) {
            if (haiQiLaiFragment == null) {
                haiQiLaiFragment = new HaiQiLaiFragment();
                haiQiLaiFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    haiQiLaiFragment.setArguments(getIntent().getExtras());
                }
            }
            return haiQiLaiFragment;
        }
        //全部商品（商品的全部分类）
        else if (TextUtils.equals("全部商品", dataTab)) {
            if (puZiAllFragment == null) {
                puZiAllFragment = new PuZiAllFragment();
                puZiAllFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    puZiAllFragment.setArguments(getIntent().getExtras());
                }
            }
            // The category id is pushed on every call, while arguments are set only on first
            // creation.
            puZiAllFragment.setId(dataId);
            return puZiAllFragment;
        }
        //联盟商家
        else if (TextUtils.equals("联盟商家", dataTab)) {
            if (uniteShopFragment == null) {
                uniteShopFragment = new UniteShopFragment();
                uniteShopFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    uniteShopFragment.setArguments(getIntent().getExtras());
                }
            }
            return uniteShopFragment;
        }
        //我要分享
        else if (TextUtils.equals("我要分享", dataTab)) {
            if (goShareFragment == null) {
                goShareFragment = new GoShareFragment();
                goShareFragment.setPageClickListener(this);
                if (getIntent().getExtras() != null) {
                    goShareFragment.setArguments(getIntent().getExtras());
                }
            }
            return goShareFragment;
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
        } else {
            // A tab that matches no branch, including a missing one, shows a toast and yields no
            // fragment, unlike GoodsDetailActivity, which falls back to a default page.
            ToastUtils.showToast(mContext, "暂无相关界面");
            return null;
        }
    }

    @Override
    public void operate(int instruct, final String pageName) {
        // This is saved before any branching, so even callbacks that do nothing below change what
        // onBackPressed will do next.
        currentName = pageName;
        //进入下属页面（商品分类）
        if (instruct == 100) {
            //直接调到下属界面
            Intent intent = new Intent(mContext, MyGouWuCheActivity.class);
            intent.putExtra("tab", "下属列表");
            intent.putExtra("id", pageName);
            startActivity(intent);
        }
        // A switch on a String throws NullPointerException when pageName is null, so a name must
        // always be passed. Names not listed fall through with no effect.
        switch (pageName) {
            case "嗨呸淘":
                if (instruct == 0) {
                    onBackPressed();
                }
                break;
            case "我要加入":
                if (instruct == 0) {
                    onBackPressed();
                }
                break;
            case "嗨呸超市":
                // Each if ends the case with its own break, so instruct 0 never reaches the cart
                // branch, and any instruct other than 0 or 1 does nothing.
                if (instruct == 0) {
                    onBackPressed();
                    break;
                }
                //去购物车
                if (instruct == 1) {
                    Intent intent = new Intent(mContext, MyGouWuCheActivity.class);
                    intent.putExtra("tab", pageName);
                    // Inside this branch instruct is 1, so the id extra is always "1".
                    intent.putExtra("id", instruct + "");
                    startActivity(intent);
                    break;
                }
                break;
            //跳转到商品详情
            case "嗨呸超市跳转详情0":
                if (marketDetialFragment == null) {
                    marketDetialFragment = new MarketDetialFragment();
                    marketDetialFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        marketDetialFragment.setArguments(getIntent().getExtras());
                    }
                }
                dyPagesAddChild(marketDetialFragment, "商品详情");
                // The instruct doubles as the goods id. For example, operate(57, "嗨呸超市跳转详情0") adds
                // the detail page and then calls setId("57", null); the id is set after the page
                // is added.
                marketDetialFragment.setId(instruct + "", null);
                break;
            //跳转汽车详情
            case "嗨呸超市跳转详情1":
                if (carDetialFragment == null) {
                    carDetialFragment = new CarDetialFragment();
                    carDetialFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        carDetialFragment.setArguments(getIntent().getExtras());
                    }
                }
                // No id is passed to the car detail page on this path.
                dyPagesAddChild(carDetialFragment, "汽车详情");
                break;
            case "超市详情":
                onBackPressed();
                break;
            case "商品评价":
                if (instruct == 0) {
                    onBackPressed();
                    break;
                }
                //去购物车
                if (instruct == 1) {
                    Intent intent = new Intent(mContext, MyGouWuCheActivity.class);
                    intent.putExtra("tab", pageName);
                    intent.putExtra("id", instruct + "");
                    startActivity(intent);
                    break;
                }
                break;
            //点击评价跳转评论
            case "跳转评论":
                if (shangPingJiaFragment == null) {
                    shangPingJiaFragment = new ShangPingJiaFragment();
                    shangPingJiaFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        shangPingJiaFragment.setArguments(getIntent().getExtras());
                    }
                }
                dyPagesAddChild(shangPingJiaFragment, "商品评价");//添加一个子Fragment，便于退出时判断
                // As with goods detail, the instruct is the review id, converted to text.
                shangPingJiaFragment.setPingLunId(instruct + "");
                break;
            //进入优惠商品
            case "优惠商品":
                if (youHuiFragment == null) {
                    youHuiFragment = new YouHuiFragment();
                    youHuiFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        youHuiFragment.setArguments(getIntent().getExtras());
                    }
                }
                dyPagesAddChild(youHuiFragment, "优惠商品");//添加一个子Fragment，便于退出时判断
                break;
            case "嗨起来":
                onBackPressed();
                break;
            case "商店商铺":
                if (storeInfoFragment == null) {
                    storeInfoFragment = new StoreInfoFragment();
                    storeInfoFragment.setPageClickListener(this);
                    if (getIntent().getExtras() != null) {
                        storeInfoFragment.setArguments(getIntent().getExtras());
                    }
                }
                dyPagesAddChild(storeInfoFragment, "商店商铺");//添加一个子Fragment，便于退出时判断
                break;
            //优惠商品详情
            case "优惠商品详情":
                // Instruct 300 pushes the goods detail fragment under the label "商店商铺", the same
                // label the store page uses. Instruct 0 goes back and any other value does
                // nothing. Since currentName is now "优惠商品详情", the next back press off page 0
                // reopens the discount list.
                if (instruct == 300) {
                    if (shangPinDetialFragment == null) {
                        shangPinDetialFragment = new ShangPinDetialFragment();
                        shangPinDetialFragment.setPageClickListener(this);
                        if (getIntent().getExtras() != null) {
                            shangPinDetialFragment.setArguments(getIntent().getExtras());
                        }
                    }
                    dyPagesAddChild(shangPinDetialFragment, "商店商铺");//添加一个子Fragment，便于退出时判断
                    break;
                }
                if (instruct == 0) {
                    onBackPressed();
                }
                break;
            case "商铺商品":
                onBackPressed();
                break;
            case "我要分享":
                onBackPressed();
                break;
            case "联盟商家":
                onBackPressed();
                break;
            case "下属列表":
                onBackPressed();
                break;
            //打开地点选择页面
            case "地区选择":
                if (instruct == 0) {
                    onBackPressed();
                    break;
                }
                // The page opens only when the instruct equals the generated layout resource id of
                // the address page. Instruct 0 goes back, and other values are ignored.
                if (instruct == R.layout.fragment_select_address) {
                    if (addressFragment == null) {
                        addressFragment = new SelectAddressFragment();
                        addressFragment.setPageClickListener(this);
                        if (getIntent().getExtras() != null) {
                            addressFragment.setArguments(getIntent().getExtras());
                        }
                    }
                    dyPagesAddChild(addressFragment, "地区选择");//添加一个子Fragment，便于退出时判断
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        //判断是否在首页，如果不在，返回并到首页
        if (bViewPager != null) {
            // Off page 0, two page names trigger a push instead of a page change. For example,
            // operate(300, "优惠商品详情") opens the goods detail; back then sees that name, clears it
            // and pushes the discount list. A later back with currentName null and the pager off
            // page 0 jumps to page 0, and a back on page 0 finishes.
            if (bViewPager.getCurrentItem() != 0) {
                // After operate received "商店商铺" and pushed the store page, back brings up goods
                // detail rather than page 0, creating that fragment if needed.
                if (TextUtils.equals("商店商铺", currentName)) {
                    currentName = null;
                    if (marketDetialFragment == null) {
                        marketDetialFragment = new MarketDetialFragment();
                        marketDetialFragment.setPageClickListener(this);
                        if (getIntent().getExtras() != null) {
                            marketDetialFragment.setArguments(getIntent().getExtras());
                        }
                    }
                    dyPagesAddChild(marketDetialFragment, "商品详情");
                }
                else if (TextUtils.equals("优惠商品详情", currentName)) {
                    currentName = null;
                    if (youHuiFragment == null) {
                        youHuiFragment = new YouHuiFragment();
                        youHuiFragment.setPageClickListener(this);
                        if (getIntent().getExtras() != null) {
                            youHuiFragment.setArguments(getIntent().getExtras());
                        }
                    }
                    dyPagesAddChild(youHuiFragment, "优惠商品");//添加一个子Fragment，便于退出时判断
                } else {
                    // Passing false switches to page 0 without a scroll animation.
                    bViewPager.setCurrentItem(0, false);
                }
            } else {
                //销毁当前页面
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断当前页面，调用相应fragment；
        if (TextUtils.equals("我要加入", dataTab) || TextUtils.equals("我要升级", dataTab)) {
            if (fmJoinWe != null) {
                fmJoinWe.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (TextUtils.equals("嗨呸淘", dataTab)) {
            if (haiTaoFragment != null) {
                haiTaoFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go only to the join fragment, whatever the tab, and only once it
        // exists.
        if (fmJoinWe != null) {
            fmJoinWe.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
