/*
 * Shows a modal dialog with a tappable sharing image and two text actions, and reports the user's
 * choice to a host through OnClickListener. Tapping the image calls onShare, the finish label
 * calls onFinish, and the continue label only closes the dialog; all three then dismiss. The
 * isShowing flag is raised in show() and onResume and cleared in onDismiss, so a host can poll
 * getIsShowing before showing another copy. The listener is optional and is checked for null on
 * every tap.
 */
package best.hh.musicplayerapp.ad;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import best.hh.musicplayerapp.R;

import com.bumptech.glide.Glide;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class BackDialogSharing extends DialogFragment {
    public interface OnClickListener {
        void onShare();
        void onFinish();
    }
    /**
     * Atomic so that getIsShowing reads a consistent value from any thread.
     */
    private final AtomicBoolean isShowing = new AtomicBoolean(false);
    private ImageView sharingImageView;
    private TextView finishView;
    private OnClickListener onClickListener;
    /**
     * Attaches an empty argument bundle, so the dialog carries no input of its own.
     */
    public static BackDialogSharing newInstance() {
        BackDialogSharing fragment = new BackDialogSharing();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_back_sharing, container);
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Raised before super.show, whose fragment commit runs later, so a check made right after
        // this call already sees true.
        isShowing.set(true);
        super.show(manager, tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Raised again here so that a dialog restored by the fragment manager, which does not go
        // through show(), also reports itself as showing.
        isShowing.set(true);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing.set(false);
    }

    public boolean getIsShowing() {
        return isShowing.get();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the window setup when the fragment is not attached to a context.
        if (getContext() == null) return;
        //  dialog的边界是否可以触摸，如果设置成true，点击边界的时候，dialog会消失，只有为false的时候，点击弹窗之外的部分，弹窗不会消失
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //  引入这个变量是为了增加背景颜色变淡的效果
        params.dimAmount = 0.6f;
        window.setAttributes(params);
        // 设置背景为透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharingImageView = view.findViewById(R.id.sharingImageView);
        // Japanese locales get their own artwork, and every other language uses the default image.
        if ("ja".equals(Locale.getDefault().getLanguage())) {
            Glide.with(view.getContext()).load(R.drawable.bg_sharing_ja).into(sharingImageView);
        } else {
            Glide.with(view.getContext()).load(R.drawable.bg_sharing).into(sharingImageView);
        }
        sharingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (onClickListener != null) {
                    onClickListener.onShare();
                }
                // The callback runs before dismiss, while the fragment is still added.
                dismiss();
            }
        });

        finishView = view.findViewById(R.id.tv_finish);
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (onClickListener != null) {
                    onClickListener.onFinish();
                }
                dismiss();
            }
        });

        TextView btnContinue = view.findViewById(R.id.tv_continue);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener. It is not kept in saved state, so after the fragment is
     * recreated taps only dismiss until a listener is set again.
     */
    public void setOnClickListener(final OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
