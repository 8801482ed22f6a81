// Stand-in for the short-drama (DJX) SDK, written from the app's calls; not the vendor's code.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The drama player. No video exists here, so an episode "plays" for EPISODE_MS of main-looper
 * time, shown as the drama's title, the episode and its state; at its end the drama listener hears
 * onDJXVideoCompletion and the next episode starts. Episodes past the free ones and those unlocked
 * so far are locked: reaching one starts the app's unlock flow, and a verified reward unlocks the
 * number of episodes the app confirmed, from the locked one on.
 */
public class DJXDramaFragment extends Fragment implements IDJXWidget {
    /**
     * Here an episode counts as watched after this fixed time, with no video; the real player
     * plays the episode's video and reports completion when that video ends.
     */
    public static final long EPISODE_MS = 2000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable episodeEnd = this::onEpisodeEnd;
    private DJXDrama drama;
    private DJXDramaDetailConfig config;
    private long startPosition;
    private int unlockedTo;
    private TextView tvTitle;
    private TextView tvState;
    private TextView tvGallery;
    private FrameLayout customHolder;

    static DJXDramaFragment create(DJXDrama drama, DJXDramaDetailConfig config, long startPosition) {
        DJXDramaFragment f = new DJXDramaFragment();
        f.drama = drama;
        f.config = config;
        f.startPosition = startPosition;
        f.unlockedTo = config.getFreeSet();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = requireContext();
        // A copy the fragment manager restores after a recreation has no drama; the app makes a new one.
        if (drama == null) return new View(c);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        tvTitle = text(c, root, 18);
        tvTitle.setVisibility(config.isHideTopInfo() ? View.GONE : View.VISIBLE);
        tvState = text(c, root, 14);
        tvGallery = text(c, root, 14);
        tvGallery.setVisibility(View.GONE);
        customHolder = new FrameLayout(c);
        root.addView(customHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private static TextView text(Context c, LinearLayout root, int sp) {
        TextView tv = new TextView(c);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sp);
        tv.setPadding(24, 12, 24, 12);
        root.addView(tv);
        return tv;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (drama != null) play(drama.index, startPosition);
    }

    @Override
    public void onDestroyView() {
        main.removeCallbacks(episodeEnd);
        super.onDestroyView();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setCurrentDramaIndex(int index) {
        play(index, 0);
    }

    @Override
    public void seekTo(long millis) {
        if (drama.index <= unlockedTo) play(drama.index, millis);
    }

    @Override
    public void openDramaGallery() {
        if (getView() == null) return;
        StringBuilder sb = new StringBuilder("选集:");
        for (int i = 1; i <= drama.total; i++) {
            sb.append(' ').append(i).append(i > unlockedTo ? "(未解锁)" : "");
        }
        tvGallery.setText(sb);
        tvGallery.setVisibility(View.VISIBLE);
    }

    private void play(int index, long position) {
        if (getView() == null || index < 1 || index > drama.total) return;
        main.removeCallbacks(episodeEnd);
        drama.index = index;
        tvTitle.setText("《" + drama.title + "》第" + index + "集");
        customHolder.removeAllViews();
        if (index > unlockedTo) {
            tvState.setText("第" + index + "集未解锁");
            startUnlock();
            return;
        }
        tvState.setText("第" + index + "集 播放中");
        IDJXDramaListener listener = config.getListener();
        if (listener != null) {
            View custom = listener.createCustomView(customHolder, info());
            if (custom != null) customHolder.addView(custom);
        }
        main.postDelayed(episodeEnd, Math.max(0, EPISODE_MS - position));
    }

    private void onEpisodeEnd() {
        if (config.getListener() != null) config.getListener().onDJXVideoCompletion(info());
        if (drama.index < drama.total) {
            play(drama.index + 1, 0);
        } else {
            tvState.setText("全剧已看完");
        }
    }

    private Map<String, Object> info() {
        Map<String, Object> map = new HashMap<>();
        map.put("drama_id", drama.id);
        map.put("title", drama.title);
        map.put("index", drama.index);
        return map;
    }

    private void startUnlock() {
        DJXDrama locked = drama.copy();
        Map<String, Object> map = info();
        IDJXDramaUnlockListener unlock = config.getUnlockListener();
        unlock.unlockFlowStart(locked, info -> {
            if (info.isCancelUnlock()) {
                end(locked, IDJXDramaUnlockListener.UnlockErrorStatus.CANCELED, map);
                return;
            }
            // Only the ad method in MODE_SPECIFIC exists here: the app shows the ad.
            unlock.showCustomAd(locked, new UnlockAd(locked, info, map));
        }, map);
    }

    private void end(DJXDrama locked, IDJXDramaUnlockListener.UnlockErrorStatus status, Map<String, Object> map) {
        config.getUnlockListener().unlockFlowEnd(locked, status, map);
        if (status == null) {
            play(locked.index, 0);
        } else if (getView() != null) {
            tvState.setText("第" + locked.index + "集解锁失败");
        }
    }

    /** Hears one unlock ad; its first outcome counts. */
    private class UnlockAd implements IDJXDramaUnlockListener.CustomAdCallback {
        private final DJXDrama locked;
        private final DJXDramaUnlockInfo info;
        private final Map<String, Object> map;
        private boolean done;

        UnlockAd(DJXDrama locked, DJXDramaUnlockInfo info, Map<String, Object> map) {
            this.locked = locked;
            this.info = info;
            this.map = map;
        }

        @Override
        public void onError() {
            if (done) return;
            done = true;
            end(locked, IDJXDramaUnlockListener.UnlockErrorStatus.AD_ERROR, map);
        }

        @Override
        public void onShow(String msg) {
            if (config.getAdListener() != null) config.getAdListener().onDJXAdShow(map);
        }

        @Override
        public void onRewardVerify(DJXRewardAdResult result) {
            if (done) return;
            done = true;
            if (result.isVerify()) {
                unlockedTo = Math.max(unlockedTo, locked.index + Math.max(1, info.getLockSet()) - 1);
                end(locked, null, map);
            } else {
                end(locked, IDJXDramaUnlockListener.UnlockErrorStatus.REWARD_NOT_VERIFIED, map);
            }
        }
    }
}
