/*
 * Uploads stored crash reports, native crash reports and log files to the collector. uploadFile
 * first gets a token from the CredentialsProvider, puts it on the request, and calls
 * CrashBackend.upload. It deletes the source file only when that upload succeeds. scheduleCleanup
 * posts one UploadTask to a dedicated HandlerThread; the task reads each stored file as UTF-8 JSON
 * and starts an upload for it without waiting. The task then prunes stored files beyond ten and
 * finally sends the log files.
 */
package com.huawei.agconnect.crash.internal.upload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.core.service.auth.CredentialsProvider;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.agconnect.crash.internal.AGConnectNativeCrash;
import com.huawei.agconnect.crash.internal.AGConnectNativeInfo;
import com.huawei.agconnect.crash.internal.CrashFileManager;
import com.huawei.agconnect.crash.internal.bean.Event;
import com.huawei.agconnect.crash.internal.bean.EventBody;
import com.huawei.agconnect.crash.internal.bean.LogInfo;
import com.huawei.agconnect.crash.internal.bean.StackInfo;
import com.huawei.agconnect.crash.internal.bean.StatusInfo;
import com.huawei.agconnect.crash.internal.log.LogFileManager;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hmf.tasks.TaskExecutors;

import okio.BufferedSource;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CrashUploader {

    /**
     * Created when the class loads, so the upload thread starts then.
     */
    private static final CrashUploader instance = new CrashUploader();
    /**
     * Set once in the constructor and cleared by scheduleCleanup, so later calls post nothing.
     */
    private Handler handler;

    public static CrashUploader getInstance() {
        return instance;
    }

    private CrashUploader() {
        HandlerThread thread = new HandlerThread("upload-crash-thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Chains token fetch, upload and file deletion; the returned task fails with the token error
     * or the backend's exception, and a null file skips deletion.
     */
    public Task<Void> uploadFile(Context context, UploadRequest uploadRequest, File file) {
        Logger.i("UploadFile", "uploadTask start");
        CredentialsProvider credentialsProvider = AGConnectInstance.getInstance().getService(CredentialsProvider.class);
        final TaskCompletionSource<Void> resultTask = new TaskCompletionSource<>();
        credentialsProvider.getTokens().addOnCompleteListener(TaskExecutors.b(), new OnCompleteListener<Token>() {
            @Override
            public void onComplete(Task<Token> tokenTask) {
                Logger.i("UploadFile", "getClientToken finished");
                // When the token fetch fails, no upload is attempted.
                if (tokenTask.isSuccessful()) {
                    Logger.d("UploadFile", "getClientToken success");
                    Token token = tokenTask.getResult();
                    uploadRequest.setToken(token.getTokenString());
                    CrashBackend.getInstance().upload(context, uploadRequest).addOnCompleteListener(TaskExecutors.b(), new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> uploadVoid) {
                            Logger.i("UploadFile", "upload finished");
                            if (uploadVoid.isSuccessful()) {
                                Logger.d("UploadFile", "upload success");
                                // A file is deleted only after a successful upload, so a failed
                                // one stays on disk for a later run.
                                if (file != null) {
                                    if (!file.delete()) {
                                        Logger.e("UploadFile", "delete file failed");
                                    }
                                }
                                resultTask.setResult(null);
                            } else {
                                Logger.e("UploadFile", "upload failed");
                                resultTask.setException(uploadVoid.getException());
                            }
                        }
                    });
                } else {
                    resultTask.setException(tokenTask.getException());
                }
            }
        });
        return resultTask.getTask();

    }

    /**
     * Only the first call posts the task: it clears the handler, and a second call finds null and
     * returns.
     */
    public void scheduleCleanup(Context context) {
        if (handler != null) {
            // The task runs on the upload thread 5000 ms after posting.
            handler.postDelayed(new UploadTask(context), 5000);
            handler = null;
        }
    }

    /**
     * Runs once on the upload thread. It uploads stored crash files, then native crash files, then
     * prunes old files, then uploads log files.
     */
    public final static class UploadTask implements Runnable {

        private final Context context;

        public UploadTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            List<File> fileList = CrashFileManager.INSTANCE.loadFiles(context, false);
            Logger.i("UploadFile", "upload crash files, size:" + fileList.size());

            for (File file : fileList) {
                String jsonData;
                // try-with-resources closes the file even when reading fails, and an unreadable
                // file is skipped and left on disk.
                try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                    jsonData = source.readUtf8();
                } catch (IOException e) {
                    continue;
                }
                if (jsonData == null) {
                    continue;
                }
                // A file whose JSON cannot be parsed is skipped and kept, unlike native files
                // below.
                EventBody eventBody = EventBody.creatByJson(jsonData);
                if (eventBody == null) {
                    continue;
                }
                UploadRequest uploadRequest = new UploadRequest(context);
                uploadRequest.setEventBody(eventBody);
                // The upload is only started; the loop does not wait, so all files are in flight
                // at once.
                CrashUploader.getInstance().uploadFile(context, uploadRequest, file);
            }

            // upload NDK Crash log
            AGConnectNativeCrash agConnectNativeCrash = new AGConnectNativeCrash(context);
            List<File> nativeFileList = agConnectNativeCrash.loadFile(context, false);
            for (File file : nativeFileList) {
                String jsonData;
                try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                    jsonData = source.readUtf8();
                } catch (IOException e) {
                    continue;
                }
                if (jsonData == null) {
                    continue;
                }
                AGConnectNativeInfo agConnectNativeInfo = AGConnectNativeInfo.creatByJson(jsonData);
                // A native file that cannot be parsed is deleted, so it is not retried.
                if (agConnectNativeInfo == null) {
                    if (file != null) {
                        if (!file.delete()) {
                            Logger.e("UploadFile", "creat json failed and delete file failed");
                        }
                    }
                    continue;
                }
                // These fields are read from the stored native report and copied onto a freshly
                // collected event below.
                String summary = agConnectNativeInfo.getSummary();
                long eventtime = agConnectNativeInfo.getEventtime();
                List<LogInfo> logInfos = agConnectNativeInfo.getLogInfos();
                List<StatusInfo> statusInfos = agConnectNativeInfo.getStatusInfos();
                String userId = agConnectNativeInfo.getUserId();

                // Each native file gets its own event body, since earlier uploads may still be
                // serializing theirs.
                AGConnectNativeCrash fileNativeCrash = new AGConnectNativeCrash(context);
                // collectInfo fills the new body first; the setters below then overwrite its
                // summary, time, logs, status, user and type.
                fileNativeCrash.collectInfo();
                EventBody nativeEventBody = fileNativeCrash.getEventBody();
                Event event = nativeEventBody.getEvent();
                event.setSummary(summary);
                event.setEventtime(eventtime);
                event.setLogInfos(logInfos);
                event.setStatusInfos(statusInfos);
                event.setUserId(userId);
                event.setType("NDK");

                // The native report becomes a single stack entry whose message repeats the
                // summary.
                StackInfo stackInfo = new StackInfo();
                stackInfo.setMessage(summary);
                stackInfo.setStack(agConnectNativeInfo.getStack());
                List<StackInfo> stacks = new ArrayList<>();
                stacks.add(stackInfo);
                event.setStack(stacks);

                UploadRequest uploadRequest = new UploadRequest(context);
                uploadRequest.setEventBody(nativeEventBody);
                CrashUploader.getInstance().uploadFile(context, uploadRequest, file);
            }


            // Pruning runs after every upload has been started, not after any has finished; log
            // files are sent last.
            deleteOldFiles(context);
            uploadLogFiles();
        }

        /**
         * Same read, parse and upload steps as the crash file loop; each log file is deleted only
         * by a successful upload.
         */
        private void uploadLogFiles() {
            List<File> files = LogFileManager.getInstance().getLogFiles();
            for (File file : files) {
                String jsonData;
                try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                    jsonData = source.readUtf8();
                } catch (IOException e) {
                    continue;
                }
                if (jsonData == null) {
                    continue;
                }
                EventBody eventBody = EventBody.creatByJson(jsonData);
                if (eventBody == null) {
                    continue;
                }
                UploadRequest uploadRequest = new UploadRequest(context);
                uploadRequest.setEventBody(eventBody);
                CrashUploader.getInstance().uploadFile(context, uploadRequest, file);
            }
        }

        /**
         * Keeps ten files in each list by deleting the first size minus 10 entries in list order.
         * With 13 files, entries 0 to 2 are deleted; with 10 or fewer the count is 0 or less and
         * nothing is deleted.
         */
        private void deleteOldFiles(Context context) {
            List<File> logfiles = CrashFileManager.INSTANCE.loadFiles(context, true);
            int delCount = logfiles.size() - 10;
            for (int i = 0; i < delCount; i++) {
                File file = logfiles.get(i);
                if (!file.delete()) {
                    Logger.e("UploadFile", "delete file failed");
                }
            }

            AGConnectNativeCrash agConnectNativeCrash = new AGConnectNativeCrash(context);
            // The native list is reloaded here, so files already deleted as unparsable are not
            // counted.
            List<File> nativeFileList = agConnectNativeCrash.loadFile(context, false);
            int nativeDelCount = nativeFileList.size() - 10;
            for (int i = 0; i < nativeDelCount; i++) {
                File file = nativeFileList.get(i);
                if (!file.delete()) {
                    Logger.e("UploadFile", "delete native file failed");
                }
            }
        }
    }
}
