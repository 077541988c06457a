/*
 * Binds column items into rows whose content is picked by the type string set through setType. "3"
 * inflates a layout of title, wage, area, experience, degree, company, contact and date. "4"
 * inflates one of name, sex, age, degree, experience, labelled area and position, and date. Any
 * other value, null included, gives a title, source and date entry with timeline lines. Each bind
 * empties the row container and inflates a new child view, so nothing from the previous item
 * survives holder reuse. The type applies to every row at once, not per item.
 */
package com.briverex.leshan.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.IndexData;

public class HomeNewsAdapter extends BaseQuickAdapter<IndexData.NewsColumnListBean.DataBean, BaseViewHolder> {

    /**
     * Read on every bind. Changing it does not redraw rows already shown, so a caller that
     * switches type must trigger the rebind itself.
     */
    public String type;

    public HomeNewsAdapter() {
        super(R.layout.layout_item_news_column);
    }


    @Override
    protected void convert(BaseViewHolder helper, IndexData.NewsColumnListBean.DataBean item) {

        LinearLayout llContent = helper.getView(R.id.llContent);
        // The holder is reused, so the old child view must be removed first. Without this, each
        // rebind would add another block of content under the previous ones.
        llContent.removeAllViews();

        if ("3".equals(type)){
            View view02 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_news_column_02,null);

            TextView tvTitle = view02.findViewById(R.id.tvTitle);
            TextView tvWage = view02.findViewById(R.id.tvWage);
            TextView tvData01 = view02.findViewById(R.id.tvData01);
            TextView tvData02 = view02.findViewById(R.id.tvData02);
            TextView tvData03 = view02.findViewById(R.id.tvData03);
            TextView tvCompany = view02.findViewById(R.id.tvCompany);
            TextView tvContact = view02.findViewById(R.id.tvContact);
            TextView tvDate = view02.findViewById(R.id.tvDate);

            tvTitle.setText(item.getTitle());
            tvWage.setText(item.getWage());
            // In this layout the three generic data slots hold area, work experience and degree.
            // The "4" layout uses the same ids for other fields.
            tvData01.setText(item.getArea());
            tvData02.setText(item.getWork_experience());
            tvData03.setText(item.getDegree());
            tvCompany.setText(item.getCompany());
            tvContact.setText(item.getContact());
            tvDate.setText(item.getUpdatetime());
            llContent.addView(view02);
        }else if ("4".equals(type)){
            View view03 = LayoutInflater.from(mContext).inflate(R.layout.layout_item_news_column_03,null);

            TextView tvName = view03.findViewById(R.id.tvName);
            TextView tvData01 = view03.findViewById(R.id.tvData01);
            TextView tvData02 = view03.findViewById(R.id.tvData02);
            TextView tvData03 = view03.findViewById(R.id.tvData03);
            TextView tvData04 = view03.findViewById(R.id.tvData04);
            TextView tvAddress = view03.findViewById(R.id.tvAddress);
            TextView tvPosition = view03.findViewById(R.id.tvPosition);
            TextView tvDate = view03.findViewById(R.id.tvDate);

            tvName.setText(item.getName());
            tvData01.setText(item.getSex());
            tvData02.setText(item.getAge());
            tvData03.setText(item.getDegree());
            tvData04.setText(item.getWork_experience());
            tvAddress.setText("意向地区："+item.getYixiangquyu());
            tvPosition.setText("期望职位："+item.getYixiangzhiwei());
            tvDate.setText(item.getUpdatetime());
            llContent.addView(view03);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_news_column_01,null);

            View vLineSart = view.findViewById(R.id.vLineSart);
            View vLineEnd = view.findViewById(R.id.vLineEnd);

            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvSource = view.findViewById(R.id.tvSource);
            TextView tvCreateDate = view.findViewById(R.id.tvCreateDate);

            // Position 0 hides the start line and the last position hides the end line, so the
            // lines join into one timeline. With a single item only the start line is hidden,
            // because the first test wins.
            int layoutPosition = helper.getLayoutPosition();
            if (layoutPosition==0){
                vLineSart.setVisibility(View.INVISIBLE);
            }else if (helper.getLayoutPosition() == getData().size() - 1){
                vLineEnd.setVisibility(View.INVISIBLE);
            }else {
                vLineSart.setVisibility(View.VISIBLE);
                vLineEnd.setVisibility(View.VISIBLE);
            }

            tvTitle.setText(item.getTitle());
            tvSource.setText("信息来源："+item.getSource());
            tvCreateDate.setText("发布时间："+item.getCreateDate());
            llContent.addView(view);
        }


    }

    /**
     * Only stores the value. See the type field for when it takes effect.
     */
    public void setType(String type){
        this.type = type;
    }

}
