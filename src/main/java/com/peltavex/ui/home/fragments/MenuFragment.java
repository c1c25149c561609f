/*
 * Shows a vertical navigation list whose first row is a fixed Home entry, followed by the entries
 * of a MenuEntity fetched from the service manager. Row colours and the Home label come from
 * string preferences, with hard-coded fallbacks when a preference is empty. A click passes the
 * position, plus the matching menu entry for any row but the first, to the hosting
 * HomePanelActivity. The click also moves the highlight by updating selectedPosition and rebinding
 * the list. The adapter shows no rows until the menu response arrives.
 */
package com.peltavex.ui.home.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.peltavex.R;
import com.peltavex.entity.menu.MenuEntity;
import com.peltavex.ui.BasePeltavexFragment;
import com.peltavex.ui.home.HomePanelActivity;
import com.peltavex.utils.ActivityHelper;

public class MenuFragment extends BasePeltavexFragment {


    private static final String TAG = MenuFragment.class.getSimpleName();

    LinearLayout menuContainer;

    RecyclerView menuList;

    LinearLayoutManager mLayoutManager;

    MenuListAdapter menuListAdapter;

    /**
     * Stays null when the host is not a HomePanelActivity, because the failed cast is only logged.
     */
    HomePanelActivity homePanelActivity;

    /**
     * Null until the request succeeds; the adapter reports zero rows until then.
     */
    MenuEntity menuEntity;

    /**
     * Adapter position of the highlighted row; 0 is the Home row.
     */
    int selectedPosition = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            homePanelActivity = (HomePanelActivity) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.nav_header_home, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuContainer = (LinearLayout) view.findViewById(R.id.menu_container);
        String menuBackground = ActivityHelper.getStringPreference(getActivity(), "menu_background");
        // The preference holds hex digits without "#": "1E88E5" becomes "#1E88E5", and an empty
        // value falls back to white.
        menuContainer.setBackgroundColor(TextUtils.isEmpty(menuBackground) ? Color.parseColor("#FFFFFF") : Color.parseColor("#" + menuBackground));

        menuList = (RecyclerView) view.findViewById(R.id.rv_menu);
        // mListener is a field initializer, so it already exists when onViewCreated runs.
        menuListAdapter = new MenuListAdapter(getActivity(), mListener);

        menuList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        menuList.setLayoutManager(mLayoutManager);
        menuList.setAdapter(menuListAdapter);

        fillMenuData();
    }

    private void fillMenuData() {
        mServiceManager.getMenuData(getActivity(), new Response.Listener<MenuEntity>() {
            @Override
            public void onResponse(MenuEntity response) {
                menuEntity = response;
                // The row count changes from 0 to the number of entries plus one, so the whole
                // list is refreshed.
                menuListAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    // Position 0 is the home entry; the menu entries follow it
    RecyclerViewClickListener mListener = new RecyclerViewClickListener() {
        @Override
        public void onRecyclerViewClickListener(View v, int position) {

            if (position == 0) {
                homePanelActivity.loadMenuOptions(position, null);
            } else {
                // Adapter positions are shifted by the Home row: position 3 maps to menu index 2.
                MenuEntity.MenuDetails menuDetails = menuEntity.getMenu().get(position - 1);
                homePanelActivity.loadMenuOptions(position, menuDetails);
            }
            selectedPosition = position;
            // A full refresh rebinds both the old and the new highlighted rows so their colours
            // swap.
            menuListAdapter.notifyDataSetChanged();
        }
    };


    public void changeCurrentPosition() {
        // Moves the highlight back to Home without calling loadMenuOptions.
        selectedPosition = 0;
        menuListAdapter.notifyDataSetChanged();
    }

    private class MenuListAdapter extends RecyclerView.Adapter<MenuListAdapter.MenuListHolder> {

        private Context mContext;

        private RecyclerViewClickListener mListener;

        public MenuListAdapter(Context mContext, RecyclerViewClickListener mListener) {
            this.mContext = mContext;
            this.mListener = mListener;
        }

        @Override
        public MenuListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View menuListItem = LayoutInflater.from(getActivity()).inflate(R.layout.row_menu_item, parent, false);

            MenuListHolder menuListHolder = new MenuListHolder(menuListItem);
            return menuListHolder;
        }

        @Override
        public void onBindViewHolder(MenuListHolder holder, int position) {

            if (position == 0) {
                String menuText = ActivityHelper.getStringPreference(MenuFragment.this.getActivity(), "actionbar_menu_home");
                // Falls back to "Home" when the preference is empty.
                holder.menuTitle.setText(TextUtils.isEmpty(menuText) ? "Home" : menuText);
            } else {
                MenuEntity.MenuDetails menuDetails = menuEntity.getMenu().get(position - 1);
                holder.menuTitle.setText(menuDetails.getTitle());
            }

            String menuDivideColor = ActivityHelper.getStringPreference(MenuFragment.this.getActivity(), "menu_divide_color");
            // Divider colour uses the same hex-without-"#" format, with a grey fallback.
            holder.separatorView.setBackgroundColor(TextUtils.isEmpty(menuDivideColor) ? Color.parseColor("#B6B6B6") : Color.parseColor("#" + menuDivideColor));

            // Only the row at selectedPosition gets the highlighted background and text colours;
            // every other row is rebound with the normal ones.
            if (selectedPosition == position) {

                String menuBackground = ActivityHelper.getStringPreference(MenuFragment.this.getActivity(), "menu_highlighted_background_color");
                holder.menuTitle.setBackgroundColor(TextUtils.isEmpty(menuBackground) ? Color.parseColor("#B6B6B6") : Color.parseColor("#" + menuBackground));

                String menuTxtColor = ActivityHelper.getStringPreference(MenuFragment.this.getActivity(), "menu_highlighted_text_color");
                holder.menuTitle.setTextColor(TextUtils.isEmpty(menuTxtColor) ? Color.parseColor("#000000") : Color.parseColor("#" + menuTxtColor));
            } else {

                String menuBackground = ActivityHelper.getStringPreference(MenuFragment.this.getActivity(), "menu_background");
                holder.menuTitle.setBackgroundColor(TextUtils.isEmpty(menuBackground) ? Color.parseColor("#FFFFFF") : Color.parseColor("#" + menuBackground));

                String menuTxtColor = ActivityHelper.getStringPreference(MenuFragment.this.getActivity(), "menu_text_color");
                holder.menuTitle.setTextColor(TextUtils.isEmpty(menuTxtColor) ? Color.parseColor("#000000") : Color.parseColor("#" + menuTxtColor));
            }

        }

        @Override
        public int getItemCount() {
            // Four menu entries give five rows; with no response yet the count is 0.
            return menuEntity != null ? menuEntity.getMenu().size() + 1 : 0;
        }

        public class MenuListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public LinearLayout menuContainer;

            public TextView menuTitle;

            public View separatorView;

            public MenuListHolder(View itemView) {
                super(itemView);

                menuContainer = (LinearLayout) itemView.findViewById(R.id.row_container);
                menuTitle = (TextView) itemView.findViewById(R.id.txt_menu_header);
                separatorView = itemView.findViewById(R.id.view_separator);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    // The adapter position is passed on, so the Home offset is handled by the
                    // listener.
                    mListener.onRecyclerViewClickListener(v, getAdapterPosition());
                }
            }
        }
    }

}
