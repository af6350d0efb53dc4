/*
 * Shows the file attached to a chat message and lets the user download it, follow its progress,
 * cancel it, or open the finished file in another app. onCreate reads the message from the intent
 * extra that start writes, closes the screen if there is no FileAttachment, fills the views and
 * then registers the activity with FileDownloadManager through setDownloadListener; onDestroy sets
 * that listener to null. A tap on the button opens a downloaded file, reports an expired one, or
 * starts a download, first asking for confirmation on mobile or metered networks. The progress,
 * success and failure callbacks act only on the message shown here, and they drive updateProgress
 * and updateState, which switch between the button and the progress row.
 */
package com.qiyukf.unicorn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.file.FileUtil;
import com.qiyukf.basesdk.utils.system.NetworkUtil;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.nim.uikit.common.activity.BaseFragmentActivity;
import com.qiyukf.nim.uikit.provider.UnicornProvider;
import com.qiyukf.nimlib.file.download.FileDownloadManager;
import com.qiyukf.nimlib.file.download.FileIcons;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;
import com.qiyukf.unicorn.widget.FileNameTextView;
import com.qiyukf.unicorn.widget.dialog.WidgetUtils;

import java.io.File;

public class FileDownloadActivity extends BaseFragmentActivity implements View.OnClickListener,
        FileDownloadManager.DownloadListener {

	/**
	 * Key that start writes the message under and onCreate reads it back from, so both must use
	 * the same string.
	 */
	private static final String EXTRA_DATA = "extra_message";

	public ImageView iconView;
	public FileNameTextView fileNameView;
	public TextView sizeView;

	public Button downloadButton;
	public ImageView stopView;

	public LinearLayout progressLayout;
	public ProgressBar progressBar;
	public TextView tipsView;

	/**
	 * Replaced by the instance passed to onSuccess or onFail, so later isDownloaded and
	 * getAttachStatus checks see the updated state.
	 */
	public IMMessage message;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ysf_activity_file_download);

		message = (IMMessage) getIntent().getSerializableExtra(EXTRA_DATA);

		// Every later cast to FileAttachment relies on this check, and the return keeps a
		// finishing activity from binding views.
		if (message == null || message.getAttachment() == null || !(message.getAttachment() instanceof FileAttachment)) {
			ToastUtil.showToast(R.string.ysf_file_invalid);
			finish();

			return;
		}

		// Views must be found before updateAttachmentView fills them, and the download listener is
		// registered last, once the views exist.
		findViews();
		updateAttachmentView();
		setListener();
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with init: the listener registered there is set back to null when the activity
		// goes away.
		registerListener(false);
	}

	@Override
	public void onClick(View v) {
		if (v == downloadButton) {
			// Three cases: an already downloaded file is opened, an expired one is reported and
			// the button disabled, and anything else is downloaded.
			if (FileDownloadManager.isDownloaded(message)) {
				final FileAttachment attach = (FileAttachment) message.getAttachment();
				String path = attach.getPath();
				String fileName = attach.getDisplayName();
				File file = new File(path);
				String type = getMimeType(fileName);
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), type);
					startActivity(intent);
				} catch (Exception e) {
					// The exception is matched by class name rather than by catch type, and the
					// retry through UnicornProvider runs only when that provider is available.
					if (android.text.TextUtils.equals(e.getClass().getName(), "android.os.FileUriExposedException") &&
							UnicornProvider.isAvailable(this)) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							Uri uri = UnicornProvider.getFileUri(this, file);
							intent.setDataAndType(uri, type);
							// Without this read grant the receiving app could not open the
							// provider's content URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							startActivity(intent);
							return;
						} catch (Exception e2) {
							// falls through to the failure toast
						}
					}
					// Reached for any other failure, when the provider is unavailable, or when the
					// retry also throws.
					ToastUtil.showToast(R.string.ysf_file_open_fail);
				}
			} else if (FileDownloadManager.isExpired(message)) {
				ToastUtil.showToast(R.string.ysf_file_out_of_date);
				downloadButton.setEnabled(false);
			} else {
				if (!NetworkUtil.isNetworkAvailable(FileDownloadActivity.this)) {
					ToastUtil.showToast(R.string.ysf_download_network_not_available);
					return;
				}
				// On mobile or metered connections the download starts only after the user
				// confirms in the dialog; otherwise it starts at once.
				if (NetworkUtil.isMobileNetwork(FileDownloadActivity.this) || NetworkUtil.isMeteredNetwork(FileDownloadActivity.this)) {
					showDownloadConfirmTips();
				} else {
					startDownload();
				}
			}
		} else if (v == stopView) {
			// After cancelling, the screen returns to the not-finished state, with the download
			// label and no tips.
			FileDownloadManager.getInstance().cancel(message);
			updateState(false);
		}
	}

	@Override
	public void onProgress(AttachmentProgress progress) {
		if (progress == null) {
			return;
		}

		// Progress may be reported for other transfers, so only a matching uuid updates these
		// views.
		if (android.text.TextUtils.equals(message.getUuid(), progress.getUuid())) {
			updateProgress(progress);
		}
	}

	@Override
	public void onSuccess(IMMessage message) {
		// isTheSame filters out results for other messages, so a different download never changes
		// this screen.
		if (this.message.isTheSame(message)) {
			this.message = message;
			updateState(true);
		}
	}

	@Override
	public void onFail(IMMessage message) {
		if (this.message.isTheSame(message)) {
			this.message = message;
			ToastUtil.showToast(R.string.ysf_file_download_fail);
			updateState(false);
		}
	}

	/**
	 * onCreate reads the message back with getSerializableExtra under EXTRA_DATA.
	 */
	public static void start(Context context, IMMessage message) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_DATA, message);
		intent.setClass(context, FileDownloadActivity.class);
		context.startActivity(intent);
	}

	private void showDownloadConfirmTips() {
		WidgetUtils.showYsfDialog(this, getString(R.string.ysf_download_tips_title),
				getString(R.string.ysf_download_tips_message), getString(R.string.ysf_download_tips_sure),
				getString(R.string.ysf_cancel), true, new WidgetUtils.ButtonClickListener() {
					@Override
					public void onButtonClick(int which) {
						// Only which == 0 starts the download; any other value leaves the screen
						// unchanged.
						if (which == 0) {
							startDownload();
						}
					}
				});
	}

	private void findViews() {
		iconView = (ImageView) findViewById(R.id.iv_file_icon);
		fileNameView = (FileNameTextView) findViewById(R.id.tv_file_name);
		sizeView = (TextView) findViewById(R.id.tv_file_size);

		downloadButton = (Button) findViewById(R.id.download_btn);

		progressLayout = (LinearLayout) findViewById(R.id.ll_download_progress);
		progressBar = (ProgressBar) findViewById(R.id.pb_download);
		stopView = (ImageView) findViewById(R.id.iv_stop_download);

		tipsView = (TextView) findViewById(R.id.tv_tips);
	}

	/**
	 * While a transfer is running, the progress row is shown with the manager's current progress;
	 * otherwise the button reads open or download depending on whether the file is already
	 * present.
	 */
	private void updateAttachmentView() {
		FileAttachment attachment = (FileAttachment) message.getAttachment();
		int icon = FileIcons.getIconResId(attachment.getDisplayName(), true);
		iconView.setImageResource(icon);
		fileNameView.setText(attachment.getDisplayName());

		boolean isDownloaded = FileDownloadManager.isDownloaded(message);
		tipsView.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);

		AttachmentProgress progress = null;
		if (message.getAttachStatus() == AttachStatusEnum.transferring) {
			setProgressVisible(true);
			progress = FileDownloadManager.getInstance().getProgress(message);
			onProgress(progress);
		} else {
			downloadButton.setText(FileDownloadManager.isDownloaded(message) ? R.string.ysf_file_open : R.string.ysf_file_download);
		}

		updateProgress(progress);
	}

	/**
	 * The button and the progress row are never shown together.
	 */
	private void setProgressVisible(boolean visible) {
		downloadButton.setVisibility(visible ? View.GONE : View.VISIBLE);
		progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void setListener() {
		downloadButton.setOnClickListener(this);
		stopView.setOnClickListener(this);
	}

	private void registerListener(boolean register) {
		FileDownloadManager.getInstance().setDownloadListener(register ? this : null);
	}

	private void init() {
		registerListener(true);
	}

	/**
	 * The progress row, with its stop icon, appears before the download starts, and later updates
	 * arrive through onProgress.
	 */
	private void startDownload() {
		setProgressVisible(true);
		FileDownloadManager.getInstance().download(message);
	}

	private void updateProgress(AttachmentProgress progress) {
		// Both conditions must hold to show transfer progress, for example 512 KB of 2 MB with the
		// bar's max set to total bytes and its progress set to transferred bytes; otherwise only
		// the attachment's total size is shown.
		if (message.getAttachStatus() == AttachStatusEnum.transferring && progress != null) {
			String transferred = FileUtil.formatFileSize(progress.getTransferred());
			String total = FileUtil.formatFileSize(progress.getTotal());
			sizeView.setText(getString(R.string.ysf_file_download_progress, transferred, total));

			progressBar.setMax((int) progress.getTotal());
			progressBar.setProgress((int) progress.getTransferred());
		} else {
			String totalSize = FileUtil.formatFileSize(((FileAttachment) message.getAttachment()).getSize());
			sizeView.setText(getString(R.string.ysf_file_download_file_size, totalSize));
		}
	}

	/**
	 * Called with true after a successful download (open label, tips visible) and with false after
	 * a cancel or a failure.
	 */
	private void updateState(boolean transferFinished) {
		setProgressVisible(false);
		updateProgress(null);
		downloadButton.setText(transferFinished ? R.string.ysf_file_open : R.string.ysf_file_download);
		tipsView.setVisibility(transferFinished ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns "" for an empty name and null when no type is found; otherwise the MimeTypeMap type,
	 * for example "report.pdf" gives suffix "pdf" and "application/pdf", with "aac" falling back
	 * to "audio/aac".
	 */
	private String getMimeType(String fileName) {
		String mime = "";
		if (!android.text.TextUtils.isEmpty(fileName)) {
			String suffix = FileUtil.getExtension(fileName);
			mime = null;
			if (!android.text.TextUtils.isEmpty(suffix)) {
				mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
			}
			if (android.text.TextUtils.isEmpty(mime) && android.text.TextUtils.equals(suffix, "aac")) {
				mime = "audio/aac";
			}

			String msg = "fileName:" + fileName + " type:" + mime;
		}
		return mime;
	}

}
