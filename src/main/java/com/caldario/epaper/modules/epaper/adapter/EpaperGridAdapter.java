/*
 * Shows the user's books as a grid of covers, each sized from the width, height and offset given
 * at construction. The list passed in is kept by reference, so clear, removeEpapers, addEpaper and
 * replaceEpapers also change the caller's list. A long press on a cover hands this adapter and the
 * position to an EpaperOperator. RemoveEpaperListener then reads and changes epapers,
 * notAddedEpapers, activity and getSharedKey directly through package access.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.util.ImageOptions;
import com.caldario.mobilelib.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class EpaperGridAdapter extends BaseAdapter {
    Activity activity;

    List<EpaperInfo> epapers;

    /** Books taken off the shelf by RemoveEpaperListener. */
    List<EpaperInfo> notAddedEpapers = new ArrayList<EpaperInfo>();

    /**
     * Width and height in pixels, applied to each cover and to its click overlay.
     */
    private int itemWidth;

    private int itemHeight;

    private int padding;
    
    private int coverOffset;
    
    public EpaperGridAdapter(Activity activity, List<EpaperInfo> epapers, int itemWidth, int itemHeight, int padding, int coverOffset) {
        this.activity = activity;
        this.epapers = epapers;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.padding = padding;
        this.coverOffset = coverOffset;
    }

    /** Key of the stored package id of the user's current book. */
    String getSharedKey() {
        // Appending the user key gives each user a separate stored current-book entry.
        return "SHARE_KEY_PACKAGE_ID" + CacheManager.getInstance().getUserKey(true);
    }

    public List<EpaperInfo> getEpapers() {
        return epapers;
    }

    public int getCount() {
        // Returning 0 for a null list also keeps getView, which reads epapers without a null
        // check, from being called.
        return epapers == null ? 0 : epapers.size();
    }

    public Object getItem(int position) {
        return epapers == null ? null : epapers.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and a reused view keeps its old listener and image until each is set
        // again below, so every view must be fully reset on each call.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_bookcase_gridv_layout, null);
        }
        ImageView epaperImgIv = ViewHolder.get(convertView, R.id.item_bookcase_icon_iv);
        View bookBottom = ViewHolder.get(convertView, R.id.item_book_bottom);
        View freeBadge = ViewHolder.get(convertView, R.id.img_item_free);
        ImageView iv_bookcase_click = ViewHolder.get(convertView, R.id.item_bookcase_click);
        EpaperInfo epaper = epapers.get(position);
        // The same LayoutParams object is set on both the cover and the click overlay, so they
        // share size and position. topMargin is coverOffset times 1.2, truncated; for example, 10
        // gives 12 and 11 gives 13.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) epaperImgIv.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        params.topMargin = (int) (coverOffset * 1.2f);
        epaperImgIv.setLayoutParams(params);
        iv_bookcase_click.setLayoutParams(params);

        // A long press on the book asks before removing it.
        iv_bookcase_click.setOnLongClickListener(new EpaperOperator(this, position));

        ImageLoader.getInstance().displayImage(epaper.getCover(), new ImageViewAware(epaperImgIv), ImageOptions.getDisplayOptions());

        // The free badge shows only when getIsFree() is exactly 1; any other value hides it.
        freeBadge.setVisibility(epaper.getIsFree() == 1 ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bookBottom.getLayoutParams();
        bottomParams.width = itemWidth;
        bookBottom.setLayoutParams(bottomParams);
        return convertView;
    }

    public void clear() {
        if (epapers != null) {
            // Unlike the other list changes, clear does not call notifyDataSetChanged, so the grid
            // updates only when the caller refreshes it.
            epapers.clear();
        }
    }

    public void removeEpapers(List<EpaperInfo> epapers) {
        if (this.epapers != null) {
            // removeAll matches books by equals and removes every matching entry.
            this.epapers.removeAll(epapers);
            notifyDataSetChanged();
        }
    }

    public void addEpaper(EpaperInfo epaper) {
        if (epapers != null) {
            epapers.add(epaper);
            notifyDataSetChanged();
        }
    }

    public void replaceEpapers(List<EpaperInfo> epapers) {
        if (this.epapers != null) {
            this.epapers.clear();
            this.epapers.addAll(epapers);
        } else {
            // When no list was held, a copy is made, so later changes here do not touch the
            // argument.
            this.epapers = new ArrayList<EpaperInfo>(epapers);
        }
        notifyDataSetChanged();
    }
}
