/*
 * Shows a mock main screen over the chosen background so the theme screen can preview alpha and
 * blur live. The background comes from the saved hash in AppSettings or the bundled drawable and
 * is kept unblurred in one field. Blur requests run on a one-thread executor that writes the
 * latest result to a shared field, then post message 0 to a handler on the main looper, which puts
 * that result on the image view. The executor is made in onCreateView and shut down in onDestroy,
 * so startBlur only works between those two. The activity reads the kept or blurred bitmap back
 * through getBackground when saving.
 */
package com.welrerio.wifi.activity.Theme;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PreviewFragment extends Fragment {
    /**
     * Has one thread with a queue of up to 1024 tasks, so blur requests run one at a time in the
     * order they were sent.
     */
    private ExecutorService executor;
    private Bitmap background;
    /**
     * Written by the executor thread and read on the main thread by PreviewHandler and
     * getBackground; it holds the result of the last finished blur.
     */
    Bitmap blurredBackground;
    /**
     * Built on the app's main looper so the blurred result can be shown from the worker thread by
     * message.
     */
    private Handler uiHandler;
    private Unbinder binding;
     ExpandableListView lv;
     ImageView iv;

    public PreviewFragment() {
        uiHandler = new PreviewHandler(this, App.getMainHandler().getLooper());
    }

    /**
     * Leaves the source bitmap untouched and returns a new copy blurred by the given radius,
     * creating and destroying a RenderScript context on each call.
     */
    private Bitmap blurBitmap(Bitmap bitmap, float radius) {
        // The copy is immutable because it is only written through the output Allocation, not
        // drawn on directly.
        Bitmap outBitmap = bitmap.copy(bitmap.getConfig(), false);

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(getActivity());

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        // The blur script was made for four-channel 8-bit elements, so both Allocations wrap
        // bitmaps of that pixel layout.
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);

        // Set the radius of the blur
        blurScript.setRadius(radius);

        // Perform the Renderscript
        blurScript.setInput(allIn);
        // Runs the blur for every element of the output Allocation, reading from the input one.
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outBitmap);

        // After finishing everything, we destroy the Renderscript.
        rs.destroy();
        // The caller takes this bitmap; nothing here recycles it.
        return outBitmap;
    }

    private void createExecutor() {
        // A core and maximum pool size of 1 keep blurring serial, and the 60-second keep-alive
        // applies to threads above the core size.
        executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue(1024));
    }

    @Override
    public void onDestroy() {
        // Pending blur tasks are dropped and the running one is interrupted, so no later results
        // are posted.
        if (!executor.isShutdown())
            executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears lv and iv; PreviewHandler checks iv for null because a blur can finish after
        // this.
        binding.unbind();
    }

    /**
     * A blur of exactly 0 gives the sharp image; any other value gives the last blurred result, or
     * null if no blur has finished yet.
     */
    public Bitmap getBackground(float blur) {

        if (blur == 0) {
            return this.background;
        }
        return blurredBackground;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview, null);
        // Made here, before binding, so startBlur can queue work as soon as the view exists.
        createExecutor();
        binding = ButterKnife.bind(this, view);
        return view;
    }

    public void setBackground(Bitmap background) {
        this.background = background;
        // Replaces the kept source image, so later blurs start from this bitmap.
        iv.setImageBitmap(background);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both groups are expanded so every mock row shows in the preview.
        lv.setAdapter(new PreviewListAdapter());
        lv.expandGroup(0);
        lv.expandGroup(1);
        // An empty hash means no custom background was saved, so the stored file is not looked up.
        String backgroundHash = AppSettings.getInstance().getString("BACKGROUND_MD5", "");
        if (!TextUtils.isEmpty(backgroundHash)) {
            background = AppSettings.getInstance().loadBitmap(backgroundHash, App.getInstance().getPicturesDir());
        }
        // Also covers a saved hash whose bitmap could not be loaded.
        if (background == null)
            background = BitmapFactory.decodeResource(getResources(), R.drawable.bg_a_main);

        iv.setImageBitmap(background);

        // Uses the saved alpha, or fully opaque 255 when none is stored.
        iv.setImageAlpha(AppSettings.getInstance().getInt("BACKGROUND_ALPHA", 255));
    }

    /**
     * Requires the view to be created, since it needs both the executor and a non-null background.
     */
    public void startBlur(final float blur) {
        executor.execute(() -> {
            // Always blurs the kept unblurred background, so radii never stack on an already
            // blurred image.
            blurredBackground =  blurBitmap(background,blur);
            uiHandler.sendEmptyMessage(0);
        });
    }

    /**
     * Shows the sharp image again but leaves blurredBackground as it was.
     */
    public void refreshBackground() {
        iv.setImageBitmap(background);
    }

    /**
     * Serves a fixed two-group layout with no data objects: group 0 holds three device rows and
     * group 1 holds one group row.
     */
    private class PreviewListAdapter extends BaseExpandableListAdapter {

        public int getGroupCount() {
            return 2;
        }

        /**
         * Group 1 has one child and every other position, that is group 0, has three.
         */
        public int getChildrenCount( final int groupPosition) {
            if (groupPosition == 1) {
                return 1;
            }
            return 3;
        }

        public Object getGroup( int groupPosition) {
            return null;
        }

        public Object getChild( int groupPosition,  int childPosition) {
            return null;
        }

        public long getGroupId( int groupPosition) {
            // Ids are just positions, which is why hasStableIds reports false.
            return (long) groupPosition;
        }

        public long getChildId( int groupPosition,  int childPosition) {
            return (long) childPosition;
        }

        public boolean hasStableIds() {
            return false;
        }

        public View getGroupView( int groupPosition,  boolean isExpanded,  View convertView,  android.view.ViewGroup parent) {
            View v = View.inflate(getActivity(), R.layout.list_item_main_parent_preview, null);
            TextView nameTextView = (TextView) v.findViewById(R.id.list_item_main_parent_textView);
            ImageView expandImageView = (ImageView) v.findViewById(R.id.list_item_main_parent_groupIndicator);
            ImageView imageView = (ImageView) v.findViewById(R.id.list_item_main_parent_imageView);
            TextView countTextView = (TextView) v.findViewById(R.id.list_item_main_parent_tvCount);
            imageView.setImageResource(groupPosition == 0 ? R.drawable.icon_device_parent : R.drawable.icon_grouo_parent);
            expandImageView.setImageResource(R.drawable.ic_expand_more_white_24dp);
            nameTextView.setText(getActivity().getString(groupPosition == 0 ? R.string.text_Devices : R.string.text_Groups));
            // These counts match the child counts from getChildrenCount.
            countTextView.setText(groupPosition == 0 ? "(3)" : "(1)");
            return v;
        }

        public View getChildView( int groupPosition,  int childPosition,  boolean isLastChild,  View convertView,  ViewGroup parent) {
            View view = null;
            if (groupPosition == 0) {
                view = View.inflate(getActivity(), R.layout.list_item_main_devices_preview, null);
                TextView nameTextView = (TextView) view.findViewById(R.id.list_item_main_devices_tvName);
                TextView detailTextView = (TextView) view.findViewById(R.id.list_item_main_devices_tvDetailed);
                // Numbers the mock devices from 1, giving lamp rows 1, 2 and 3.
                nameTextView.setText(getActivity().getString(R.string.default_device_name_lamp) + " " + (childPosition + 1));
                detailTextView.setText(getActivity().getString(R.string.main_list_light_on));

            } else {
                view = View.inflate(getActivity(), R.layout.list_item_main_groups_preview, null);
                ((TextView) view.findViewById(R.id.list_item_main_groups_tvName)).setText(getActivity().getString(R.string.All_devices));
            }
            return view;
        }

        public boolean isChildSelectable( int groupPosition,  int childPosition) {
            return false;
        }
    }
}
