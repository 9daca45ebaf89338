/*
 * Shows the supported devices as a paged grid, in the same way as the category screen: a title
 * hidden while the list is empty, a PageMenuLayout of entries and an indicator sized from its page
 * count. The devices live in one static list handed to each DeviceListLoader. Unlike the category
 * and hot-ask screens, no lock is passed and the list is not cleared before a reload. onCreate
 * starts the first load, onCreateView wires the views, the page listener and the adapter, and
 * loadData starts a fresh loader for refreshes. The nested holder binds one device, tints its icon
 * background from the loaded image and opens the problem list on click.
 */
package com.hihonor.android.support.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.ui.ProblemListActivity;
import com.hihonor.android.support.view.IndicatorView;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import unnamed.SupportDeviceInfo;
import unnamed.DeviceListLoader;
import unnamed.GlobalConfig;
import unnamed.ImageRequestBuilder;
import unnamed.ImageListener;
import unnamed.ImageRequestManager;
import unnamed.LayoutUtils;

@NBSInstrumented
public class DeviceFragment extends UpdatableFragment<SupportDeviceInfo> {

    /**
     * Static, so it is shared by every instance and by each loader started here.
     */
    public static final ArrayList<SupportDeviceInfo> deviceList = new ArrayList<>();

    public PageMenuLayout pageMenuLayout;

    public View deviceTitleView;

    /**
     * Given with the list to setEntries to inflate and bind each device item.
     */
    public DeviceHolderFactory pageMenuAdapter;

    public IndicatorView indicatorView;

    @Override
    public final void loadData() {
        // Each refresh builds a new loader over the same static list.
        refreshTask = new DeviceListLoader(getActivity(), deviceList);
        refreshTask.execute();
    }

    @Override
    public final void refreshUi() {
        // An empty list is logged and still goes through setEntries, so earlier pages are
        // replaced.
        if (deviceList.size() == 0) {
            Log.i("DeviceFragment", "Device list is empty");

            deviceTitleView.setVisibility(View.GONE);
            pageMenuLayout.setEntries(deviceList, pageMenuAdapter);
            indicatorView.setVisibility(View.GONE);
        }
        else {
            deviceTitleView.setVisibility(View.VISIBLE);

            pageMenuLayout.setEntries(deviceList, pageMenuAdapter);

            // The indicator only appears with more than one page; for example, 2 pages give 2
            // marks with the first selected.
            if (pageMenuLayout.getPageCount() > 1) {
                indicatorView.setVisibility(View.VISIBLE);
                indicatorView.setIndicatorCount(pageMenuLayout.getPageCount());
                indicatorView.setCurrentIndicator(0);
            }
            else {
                indicatorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTask = new DeviceListLoader(getActivity(), deviceList);
        loadTask.execute();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(DeviceFragment.this, container);
        View view = inflater.inflate(R.layout.support_fragment_device, container, false);
        deviceTitleView = view.findViewById(R.id.category_title);
        indicatorView = view.findViewById(R.id.main_home_entrance_indicator);
        pageMenuLayout = view.findViewById(R.id.pagemenu_device);
        // Keeps the indicator on the page the user swipes to.
        pageMenuLayout.setOnPageListener(new DevicePageChangeListener(this));
        pageMenuAdapter = new DeviceHolderFactory(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(DeviceFragment.this);
        return view;
    }

    @Override
    public final void onResume() {
        NBSFragmentSession.fragmentResumeBegin(DeviceFragment.this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(DeviceFragment.this);
    }

    @Override
    public final void onStart() {
        NBSFragmentSession.fragmentStartBegin(DeviceFragment.this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(DeviceFragment.this);
    }

    /**
     * Item holder for one device; it keeps the activity it was given for loading icons, reading
     * resources and starting the problem list.
     */
    public static class CategoryDeviceItemHolder extends AbstractHolder<SupportDeviceInfo> {
        private TextView entranceNameTextView;

        private ImageView entranceIconImageView;

        private Activity activity;

        public CategoryDeviceItemHolder(@NonNull View itemView, Activity activity) {
            super(itemView);
            this.activity = activity;
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, SupportDeviceInfo device, int position) {
            entranceNameTextView.setText(device.getProductCategoryName());
            // The image request is built on the application context, not on the activity itself.
            ImageRequestManager requestManager = new ImageRequestManager(this.activity.getApplicationContext());
            String iconUrl = device.getIcon();
            ((ImageRequestBuilder) new ImageRequestBuilder<>(requestManager.glide, requestManager, Drawable.class,
                    requestManager.context)
                    .load(iconUrl)
                    .applyDefaultOptions())
                    .addListener(new ImageListener<Drawable>() {

                        // The background starts as a mutated copy of the placeholder drawable, so
                        // changing its color does not alter other drawables created from the same
                        // resource.
                        @Override
                        public void onResourceReady(Object obj) {
                            Drawable drawable = (Drawable) obj;
                            CategoryDeviceItemHolder categoryItemHolder = CategoryDeviceItemHolder.this;
                            GradientDrawable background = (GradientDrawable) CategoryDeviceItemHolder.getHolderActivity(categoryItemHolder)
                                    .getDrawable(R.drawable.device_icon_placeholder_bg).mutate();

                            // If it is a smart space, the logo background keeps the placeholder's color
                            if (GlobalConfig.consentConfig.getPackageNames() == null
                                    || !GlobalConfig.consentConfig.getPackageNames()
                                    .contains(CategoryDeviceItemHolder.getHolderActivity(categoryItemHolder)
                                    .getString(R.string.smart_space_package_name))) {
                                // Gets the color of the designated pixel
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                // Reads the pixel dpToPx(2) across and dpToPx(20) down in the
                                // loaded bitmap and uses its color for the background.
                                int pixel = bitmap.getPixel(LayoutUtils.dpToPx(2.0F),
                                        LayoutUtils.dpToPx(20.0F));

                                background.setColor(pixel);
                            }
                            // Set in both cases: the background carries either the sampled color
                            // or the placeholder's own color.
                            getEntranceIconImageView(categoryItemHolder).setBackground(background);
                        }

                        // On failure the icon view's background is left unchanged.
                        @Override
                        public void onLoadFailed() {

                        }
                    })
                    .into(entranceIconImageView);
            // Replaced on each bind so a recycled row opens the device it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    CategoryDeviceItemHolder categoryDeviceItemHolder = CategoryDeviceItemHolder.this;
                    Intent intent = new Intent(CategoryDeviceItemHolder.getHolderActivity(categoryDeviceItemHolder), ProblemListActivity.class);
                    SupportDeviceInfo deviceInfo = device;
                    intent.putExtra("productCategoryCode", deviceInfo.getProductCategoryCode());
                    intent.putExtra("productCategoryName", deviceInfo.getProductCategoryName());
                    // The "d" type extra is sent only for device clicks; EntranceClickListener
                    // sends the category code and name alone.
                    intent.putExtra("type", "d");
                    CategoryDeviceItemHolder.getHolderActivity(categoryDeviceItemHolder).startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        /**
         * These static accessors let the anonymous callbacks reach the holder's activity and icon
         * view.
         */
        public static Activity getHolderActivity(CategoryDeviceItemHolder holder) {
            return holder.activity;
        }

        public static ImageView getEntranceIconImageView(CategoryDeviceItemHolder holder) {
            return holder.entranceIconImageView;
        }

        /**
         * Fills the fields bindView uses, so it must run before any bind.
         */
        @Override
        public void initView(View view) {
            entranceIconImageView = view.findViewById(R.id.device_iv_icon);
            entranceNameTextView = view.findViewById(R.id.device_tv_title);
        }
    }
}
