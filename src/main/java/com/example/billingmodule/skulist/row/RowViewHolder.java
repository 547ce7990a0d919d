/*
 * Finds one row's title, button and icon views once and wires the button to its delegate.
 */
package com.example.billingmodule.skulist.row;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.billingmodule.R;

/**
 * The views of one SKU row; its button runs the delegate's onButtonClicked.
 */
public class RowViewHolder {
    public final TextView title;
    public final Button button;
    public final ImageView skuIcon;

    public RowViewHolder(View itemView, final UiManagingDelegate delegate, final SkuRowData data) {
        title = itemView.findViewById(R.id.title);
        button = itemView.findViewById(R.id.state_button);
        skuIcon = itemView.findViewById(R.id.sku_icon);
        // The anonymous listener captures this row's delegate and SkuRowData, so each click
        // reports the same SKU for the row's whole life.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onButtonClicked(data);
            }
        });
    }
}
