/*
 * Shows the speech-to-text result for one audio message. The message arrives through the fragment
 * arguments, its audio attachment is read in onCreate, and the request to the messaging service
 * starts in onActivityCreated. The shared callback hides the progress bar and the cancel button,
 * then shows either the text or a failure notice. The cancel button's visibility doubles as the
 * "still waiting" flag. Tapping the background and detaching both check it, so the background only
 * closes the screen once a result has arrived, and only a pending request is aborted.
 */
package com.qiyukf.unicorn.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qiyukf.basesdk.util.screen.ScreenUtil;
import com.qiyukf.nim.uikit.common.fragment.TFragment;
import com.qiyukf.nimlib.sdk.AbortableFuture;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.msg.attachment.AudioAttachment;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class TranslateFragment extends TFragment {

    /**
     * Handle of the running speech-to-text request, kept so onDetach can abort it.
     */
    public AbortableFuture<String> translateFuture;

    public AudioAttachment audioAttachment;

    public Button cancelButton;

    public ProgressBar progressBar;

    public TextView translatedText;

    /**
     * Stores the message as a Serializable under "msg", the key onCreate reads back, so the
     * framework can recreate the fragment with the same message.
     */
    public static TranslateFragment newInstance(IMMessage message) {
        TranslateFragment fragment = new TranslateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The attachment is cast to AudioAttachment without a check, so the message passed to
            // newInstance must carry an audio attachment.
            IMMessage message = (IMMessage) arguments.getSerializable("msg");
            if (message == null) {
                return;
            }
            audioAttachment = (AudioAttachment) message.getAttachment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ysf_fragment_translate, container, false);
        cancelButton = rootView.findViewById(R.id.ysf_translate_cancel_button);
        translatedText = rootView.findViewById(R.id.ysf_translated_text);
        progressBar = rootView.findViewById(R.id.ysf_message_item_progress);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // The cancel button always leaves the screen, whether or not the request is still
            // running.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });

            if (getView() != null) {
                getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While the request is pending the cancel button is visible, so background
                        // taps are ignored; once the callback hides it, a tap anywhere closes the
                        // screen.
                        if (cancelButton.getVisibility() == View.GONE) {
                            getActivity().onBackPressed();
                        }
                    }
                });
            }

        }
        // The request is started here rather than in onCreate because the callback writes to views
        // that onCreateView has just looked up.
        translateFuture = NIMClient.getService(MsgService.class).transVoiceToText(audioAttachment.getUrl(),
                audioAttachment.getPath(),
                audioAttachment.getDuration());
        translateFuture.setCallback(callback);
    }

    @Override
    public void onDetach() {
        // Aborts only while the cancel button is still visible, meaning no result has come back; a
        // finished request is left alone.
        if (cancelButton.getVisibility() == View.VISIBLE && translateFuture != null) {
            translateFuture.abort();
        }
        super.onDetach();
    }

    private void showTranslateFailed() {
        // The failure icon is sized by hand (24dp square) because setCompoundDrawables draws
        // nothing for a drawable without bounds.
        Drawable failedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ysf_ic_failed);
        int drawableSize = ScreenUtil.dpToPx(24.0f);
        failedDrawable.setBounds(0, 0, drawableSize, drawableSize);

        translatedText.setCompoundDrawables(failedDrawable, null, null, null);
        translatedText.setCompoundDrawablePadding(ScreenUtil.dpToPx(6.0f));
        translatedText.setText(getString(R.string.ysf_audio_translate_failed));
        translatedText.setTextSize(15.0f);
    }

    private void hideProgressAndCancel() {
        progressBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * A code of 200 counts as success and the result string becomes the shown text in a larger
     * font. Any other code shows the failure notice, and the exception is not used.
     */
    public RequestCallbackWrapper<String> callback = new RequestCallbackWrapper<String>() {
        @Override
        public void onResult(int code, String result, Throwable exception) {
            // Runs first on both outcomes, which is what unlocks the background tap and stops
            // onDetach from aborting.
            hideProgressAndCancel();
            if (code == 200) {
                translatedText.setTextSize(22.0f);
                translatedText.setText(result);
            } else {
                showTranslateFailed();
            }
        }
    };
}
