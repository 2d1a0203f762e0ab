/*
 * Downloads one file by name from a fixed base URL into a folder on external storage, shows its
 * progress in a notification, and then offers to install it as an Android package. doInBackground
 * does the network and file work and returns 0, 1 or 2. publishProgress drives onProgressUpdate,
 * which rewrites the same notification by its id, and onPostExecute turns the result into an
 * install dialog. The notification and the file path are fields written on the background thread
 * and read later on the UI thread. So buildNotification must run before the first publishProgress,
 * and _downloadFilePath must be set before any result other than 0.
 */
package com.im82.famoushero;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SplDownloadTask extends AsyncTask<String, Integer, Integer> {

	private SplCardAndroid m_androidInstance = null;
	private String _downloadBaseUrl = "http://downloads.example/android";
	private String _downloadBasePath = null;
	private String _downloadFilePath = null;
	private String _fileName = null;
	private NotificationManager _nm = null;
	private Notification _nf = null;
	private int _notifyId = -1;
	/**
	 * Static counter shared by all tasks. Each buildNotification takes the current value and
	 * increments it, so concurrent downloads get separate notifications instead of overwriting one
	 * another.
	 */
	private static int NOTIFY_ID = 2013110510;

	public SplDownloadTask(SplCardAndroid splAndroidInstance) {
		m_androidInstance = splAndroidInstance;
	}

	protected void buildNotification(String title) {
		// 建立现实通知
		_nm = (NotificationManager) m_androidInstance
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(m_androidInstance);
		String downTitle = m_androidInstance
				.getString(R.string.down_task_title);
		String downContent = m_androidInstance
				.getString(R.string.down_task_content);

		RemoteViews rv = new RemoteViews(m_androidInstance
				.getPackageName(), R.layout.spl_download_notification_layout);

		// There is no content intent yet, so tapping the notification during the download does
		// nothing. onProgressUpdate attaches the install intent once progress reaches 100.
		builder.setContentIntent(null).setSmallIcon(android.R.drawable.stat_sys_download).setTicker(downTitle)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true);
		builder.setContent(rv);
		_nf = builder.build();

		// The text is set on the built notification's contentView, the same RemoteViews that
		// onProgressUpdate changes before each re-notify.
		_nf.contentView.setTextViewText(R.id.spl_down_fileName,
				downContent);

		_notifyId = NOTIFY_ID++;
		_nm.notify(_notifyId, _nf);
	}

	// result: 0 = failed, 1 = downloaded, 2 = file already exists
	@Override
	protected Integer doInBackground(String... downLoads) {
		_fileName = downLoads[0];
		InputStream input = null;
		FileOutputStream output = null;
		String fileUri = _downloadBaseUrl + "/" + _fileName;
		try {
			URL url = new URL(fileUri);
			URLConnection connection = url.openConnection();
			connection.connect();
			// getContentLength yields -1 when the server sends no length, so such downloads fail
			// here, as do empty files. The length is also the divisor for the percentage below.
			long fileLength = connection.getContentLength();
			if (fileLength <= 0)
				return 0;
			input = connection.getInputStream();
			if (input == null) {
				SplLog.error("Can't get file from remote server");
				return 0;
			}

			// check for sdcard, if not available then app cannot be
			// downloaded
			String sdcardDir = null;
			String sdcardState = Environment.getExternalStorageState();
			if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
				sdcardDir = Environment.getExternalStorageDirectory().getPath()
						+ "/SplCard/download/";
				File fileRootDir = new File(sdcardDir);
				if (!fileRootDir.exists())
					fileRootDir.mkdirs();
				_downloadBasePath = sdcardDir;
			}

			// This stays null when external storage is not mounted, which ends the task with 0
			// before any notification exists.
			if (_downloadBasePath == null) {
				return 0;
			} else {
				_downloadFilePath = _downloadBasePath + _fileName;
				File file = new File(_downloadFilePath);
				// An existing file returns 2 before the notification is built. On that path _nf
				// and _nm stay null and no progress may be published.
				if (file.exists()) {
					return 2;
				}
				buildNotification(_fileName);
				output = new FileOutputStream(file);
				// Must follow buildNotification, because onProgressUpdate dereferences _nf and
				// _nm.
				publishProgress(0);
				byte[] data = new byte[1024];
				long totalSz = 0;
				int sz = 0;
				// progress is reported once every 1000 reads
				int readCount = 0;

				String taskBegin = m_androidInstance
						.getString(R.string.down_task_begin);
				// The toast and finish() are queued on the UI thread while the loop below keeps
				// running, so the download continues after the activity closes. The instance is
				// still used afterwards for strings, the notification and dialogs.
				m_androidInstance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(m_androidInstance, taskBegin,
								Toast.LENGTH_LONG).show();
						m_androidInstance.finish();
					}
				});
				while ((sz = input.read(data)) > 0) {
					output.write(data, 0, sz);
					totalSz += sz;
					readCount++;
					// With 1024-byte reads this reports roughly every megabyte. For a
					// 5,000,000-byte file, 1000 full reads give 1,024,000 bytes, and (int) 20.48
					// gives 20 percent.
					if (readCount == 1000) {
						publishProgress((int) ((double) totalSz / fileLength * 100.0));
						readCount = 0;
					}
				}
				// A short stream counts as failure: the exception goes to the catch below, which
				// deletes the partial file and returns 0.
				if (totalSz < fileLength)
					throw new IOException("Download incomplete");
				publishProgress(100);
				SplLog.info("Download completed");
			}
		} catch (Exception e) {
			e.printStackTrace();
			SplLog.error(e.toString());
			// output is non-null only once the file has been opened, so a failure before that
			// point leaves any existing file alone.
			if (output != null)
				new File(_downloadFilePath).delete();
			return 0;
		} finally {
			try {
				if (input != null)
					input.close();
			} catch (Exception e) {
			}
			try {
				if (output != null)
					output.close();
			} catch (Exception e) {
			}
		}
		return 1;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		_nf.contentView.setProgressBar(R.id.spl_down_progress, 100, values[0],
				false);
		_nf.contentView.setTextViewText(R.id.spl_down_rate, values[0] + "%");
		// Reaching 100 switches the notification to its finished state. It also attaches an intent
		// that opens the saved file with the package-archive MIME type, so tapping the
		// notification starts installation.
		if (values[0] == 100) {
			String downEnd = m_androidInstance
					.getString(R.string.down_task_end);
			String downEnd2 = m_androidInstance
					.getString(R.string.down_task_end_2);
			_nf.tickerText = downEnd;
			_nf.icon = android.R.drawable.stat_sys_download_done;
			_nf.contentView.setTextViewText(R.id.spl_down_fileName, downEnd2);
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(_downloadFilePath)),
					"application/vnd.android.package-archive");
			PendingIntent pIntent = PendingIntent.getActivity(
					m_androidInstance, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
			_nf.contentIntent = pIntent;
		}
		// Re-notifying with the same id updates the existing notification in place rather than
		// adding another.
		_nm.notify(_notifyId, _nf);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);

		// Result 0 shows nothing; the failure appears only in the log.
		if (result == 1) {
			// install download apk and cancel notify
			final File file = new File(_downloadFilePath);
			if (file.exists()) {
				String downInstall = m_androidInstance
						.getString(R.string.down_install);
				String prompt = m_androidInstance.getString(R.string.prompt);
				String confirm = m_androidInstance
						.getString(R.string.confirm_in);
				String cancel = m_androidInstance.getString(R.string.cancel_in);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						m_androidInstance);
				builder.setMessage(downInstall);
				builder.setTitle(prompt);
				builder.setPositiveButton(confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent();
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setAction(Intent.ACTION_VIEW);
								intent.setDataAndType(Uri.fromFile(file),
										"application/vnd.android.package-archive");
								m_androidInstance.startActivity(intent);
								// Only the install choice removes the notification. Cancelling the
								// dialog leaves it, and its tap intent still opens the installer.
								_nm.cancel(_notifyId);
							}
						});
				builder.setNegativeButton(cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				try {
					AlertDialog dialog = builder.create();
					dialog.show();
				} catch (Exception e) {
				}
			}
		} else if (result == 2) {
			// No notification was built on this path, so none of these buttons cancels one.
			final File file = new File(_downloadFilePath);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					m_androidInstance);
			String install = m_androidInstance.getString(R.string.install);
			String cancel = m_androidInstance.getString(R.string.cancel_in);
			String reinstall = m_androidInstance.getString(R.string.reinstall);
			String continueDown = m_androidInstance
					.getString(R.string.down_continue);
			String prompt = m_androidInstance.getString(R.string.prompt);
			builder.setMessage(reinstall);
			builder.setTitle(prompt);
			builder.setPositiveButton(install,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file),
									"application/vnd.android.package-archive");
							m_androidInstance.startActivity(intent);
						}
					});
			builder.setNeutralButton(continueDown,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Deleting first is required; otherwise the new task would find the
							// file again and return 2 once more.
							dialog.dismiss();
							file.delete();
							new SplDownloadTask(m_androidInstance)
									.execute(_fileName);
						}
					});
			builder.setNegativeButton(cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			try {
				// onPostExecute already runs on the UI thread, so runOnUiThread executes the
				// runnable immediately.
				m_androidInstance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						builder.create().show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
