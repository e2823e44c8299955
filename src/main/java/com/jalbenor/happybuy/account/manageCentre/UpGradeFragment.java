/*
 * Lets the user pick a membership grade from a list dialog pinned to the bottom of the screen, and
 * writes the choice into the etGrade input. onCreateViewId builds the dialog and its five grade
 * names, and onCreateViewContent binds the layout fields through ButterKnife. Tapping the selector
 * row opens the dialog, and tapping a grade fills etGrade and closes it. onDestroyView dismisses
 * the dialog before unbinding the fields.
 */
package com.jalbenor.happybuy.account.manageCentre;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbenor.happybuy.R;
import com.galdetra.applib.view.DyTitleClick;
import com.galdetra.applib.view.DyTitleText;

import dy.android.base.DyBasePager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要升级
 */
public class UpGradeFragment extends DyBasePager {

    @Bind(R.id.et_grade)
    EditText etGrade;
    @Bind(R.id.rl_selete_grade)
    RelativeLayout rlSeleteGrade;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_now_grade)
    EditText etNowGrade;
    @Bind(R.id.tv_pay_money)
    TextView tvPayMoney;
    @Bind(R.id.tv_button)
    TextView tvButton;
    /**
     * Built once in initDialog and reused for every tap on the selector row. Both onClick and the
     * item listener use it, so initDialog must have run before either fires.
     */
    private Dialog gradeDialog;
    private View grade;
    /**
     * Holds the grade names. The adapter keeps this same list, so a row position is also an index
     * into it.
     */
    private List<String> lv;
    private ListView lvGrade;
    private String selectGrade;
    private MyAdapter adapter;

    @Override
    protected View titleBarSet() {
        DyTitleText titleText = new DyTitleText(mContext);
        titleText.setTitleBgColor(R.drawable.shape_gradient_red_title, true);
        titleText.setTxtTitleName("我要升级");
        titleText.setShowIcon(true, false, false);
        titleText.setTxtTitleBackIconLeft(R.mipmap.lib_ic_back, "  返回");
        titleText.setClickTitleListener(new DyTitleClick() {
            @Override
            public void onClick(View btv) {
                if (btv.getId() == R.id.title_bar_back) {
                    if (pageClickListener != null) {
                        pageClickListener.operate(0, "我要升级");
                    }
                }
            }
        });
        return titleText;
    }

    @Override
    protected int onCreateViewId() {
        // lv is created here because initDialog adds the grade names to it straight away.
        lv=new ArrayList<>();
        initDialog();
        return R.layout.fragment_up_grade;
    }

    @Override
    protected void onCreateViewContent(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void fromNetGetData() {

    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog window from staying on screen after the page's views
        // are torn down.
        if (gradeDialog != null) {
            gradeDialog.dismiss();
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.rl_selete_grade, R.id.tv_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_selete_grade:
                // This only opens the prepared dialog. The chosen grade arrives later through the
                // list's item listener.
                gradeDialog.show();
                break;
            case R.id.tv_button:
                break;
        }
    }


    private void initDialog() {
        // The view is inflated with no parent, so its root has no layout params until
        // setContentView below attaches it.
        grade = LayoutInflater.from(getActivity()).inflate(R.layout.listvew_dialog, null);

        lvGrade = (ListView) grade.findViewById(R.id.lv_grade);
        lv.add("普通会员");
        lv.add("高级会员");
        lv.add("代理商");
        lv.add("运营中心");
        lv.add("合伙人");
        adapter = new MyAdapter(lv);
        lvGrade.setAdapter(adapter);
        lvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes lv directly. For example, tapping the third row gives position
                // 2, which is the third name added below.
                selectGrade = lv.get(position);
                etGrade.setText(selectGrade);
                gradeDialog.dismiss();
            }
        });
        gradeDialog = new Dialog(getActivity(), R.style.setpicture_dailog_style);
        //设置view给dialog
        gradeDialog.setContentView(grade);
        gradeDialog.setCanceledOnTouchOutside(false);
        // The params are read only after setContentView, because only then does the root carry
        // them. Setting their width to the screen width makes the list span the whole display.
        ViewGroup.LayoutParams layoutParams = grade.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        grade.setLayoutParams(layoutParams);
        // Pins the dialog window to the bottom edge and gives it the BottomDialog animation style.
        gradeDialog.getWindow().setGravity(Gravity.BOTTOM);
        gradeDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }


    /**
     * Shows each grade name as one item_grade row. getCount and getView both read the shared list,
     * so rows follow whatever lv holds.
     */
    public class MyAdapter extends BaseAdapter {
        List<String> list;
        public MyAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder vh;
            // A recycled row already carries its ViewHolder as a tag, so inflating and binding
            // happen only for rows that are new.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade, null);
                vh = new ViewHolder(view);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            String gradename = list.get(i);
            vh.tvGrade.setText(gradename);
            return view;
        }

        class ViewHolder {
            @Bind(R.id.tv_grade)
            TextView tvGrade;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }


}
