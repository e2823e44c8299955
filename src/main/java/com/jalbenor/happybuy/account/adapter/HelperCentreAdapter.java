/*
 * Feeds an expandable list of help questions and answers: groups holds the question texts, and
 * children maps a group position to its answer lines. The adapter does not expand groups itself.
 * Each question row reports a tap, together with the state it wants, to the RadioButtonCLick set
 * through setRadioButtonCLick. The row's radio button mirrors the expansion state the list passes
 * in on every bind.
 */
package com.jalbenor.happybuy.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalbenor.happybuy.R;
import com.jalbenor.happybuy.account.set.RadioButtonCLick;

import java.util.HashMap;
import java.util.List;

/**
 * Help centre questions (groups) and their answers (children of group i in children.get(i)). A tap
 * on a question reports the group and whether it should open; the caller expands or collapses it.
 */
public class HelperCentreAdapter extends BaseExpandableListAdapter {
    private Context ctx;
    private List<String> groups;
    /**
     * Keyed by group position, so the keys must match the indexes in groups.
     */
    private HashMap<Integer, List<String>> children;
    private RadioButtonCLick radioButtonCLick;

    public HelperCentreAdapter(Context ctx, List<String> groups, HashMap<Integer, List<String>> children) {
        this.ctx = ctx;
        this.groups = groups;
        this.children = children;
    }

    public void setRadioButtonCLick(RadioButtonCLick radioButtonCLick) {
        this.radioButtonCLick = radioButtonCLick;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose answer failed to parse has no entry and so no child.
        List<String> list = children.get(groupPosition);
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only reached for child positions below getChildrenCount, so the group's entry exists
        // when this runs.
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions and hasStableIds is false, so the list does not rely on them across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_help_group, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        RadioButton rbOpen = (RadioButton) convertView.findViewById(R.id.rb_open);
        tvTitle.setText(groups.get(groupPosition));
        // Rows are recycled, so the check state is set on every bind rather than left over from an
        // earlier group.
        rbOpen.setChecked(isExpanded);
        // The listener is replaced on each bind so that it carries this group's position and
        // expansion state; a tap on an expanded group reports false (close), and a tap on a
        // collapsed one reports true (open).
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioButtonCLick != null) {
                    radioButtonCLick.onChecked(groupPosition, v, !isExpanded);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_help_child, parent, false);
        }
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        tvContent.setText(children.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are text only and cannot be selected.
        return false;
    }
}
