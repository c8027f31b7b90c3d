/*
 * Builds a RecyclerView page in code from the CategoryLevel2Base held in its arguments. The item
 * list fixes both the grid spans and the row layouts. The span lookup, the view types and the
 * count all read that one captured list. Each bind fills whatever name and picture views the
 * chosen layout holds.
 */
package com.obsazo.shoppingguide.ui.index.category1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app892274.R;
import com.obsazo.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.obsazo.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.obsazo.shoppingguide.util.picload.PicLoader;

import java.util.List;

/**
 * A level-2 page: a grid of three columns where the title row (type 4) and the banner (type 2)
 * take a whole row and each child (type 1) a cell with its icon and name.
 */
public class CategoryLevel2Fg extends Fragment {

    public static CategoryLevel2Fg newInstance(CategoryLevel2Base level2Base) {
        Bundle args = new Bundle();
        args.putSerializable("level2", level2Base);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument must have been set through newInstance; the list is read once each time the
        // view is created.
        final List<CategoryLevel2> items =
                ((CategoryLevel2Base) getArguments().getSerializable("level2")).getCategoryLevel2();
        RecyclerView recyclerView = new RecyclerView(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // Type 1 takes one of the three spans, so three children share a row; every other
                // type takes all three. Example: a title, a banner and five children give the rows
                // title, banner, three children, then two children.
                return items.get(position).getItem_type() == 1 ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public int getItemViewType(int position) {
                return items.get(position).getItem_type();
            }

            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Types 4 and 2 pick their own layouts. Every other type gets the child layout,
                // including unknown ones, which the span lookup still gives a full row.
                int layout = viewType == 4 ? R.layout.item_category_level2_title
                        : viewType == 2 ? R.layout.item_category_level2_banner
                        : R.layout.item_category_level2_child;
                // ViewHolder is abstract, so an empty anonymous subclass is made. It caches no
                // views, and each bind looks them up again.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(layout, parent, false)) {
                };
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CategoryLevel2 item = items.get(position);
                // The null checks let one bind serve all three layouts: a layout lacking the name
                // or the picture view simply skips it.
                TextView name = (TextView) holder.itemView.findViewById(R.id.tv_category_level2);
                ImageView pic = (ImageView) holder.itemView.findViewById(R.id.image_category_level2);
                if (name != null) {
                    name.setText(item.getTitle());
                }
                if (pic != null) {
                    PicLoader.loadImage(getActivity(), item.getPic(), pic);
                }
            }

            @Override public int getItemCount() {
                return items.size();
            }
        });
        return recyclerView;
    }
}
