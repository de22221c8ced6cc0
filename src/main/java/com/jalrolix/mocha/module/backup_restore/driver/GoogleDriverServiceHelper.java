/*
 * Wraps Google sign-in and the Drive app-data space for backup and restore, behind one shared
 * instance. Callers set a Context first, then `checkPermission` or `loadDriver` checks that the
 * last signed-in account has the drive.appdata scope and builds the Drive client from it. The
 * account and Drive client are held as state on the instance and reused by every file operation.
 * Those operations cover folder lookup and creation, chunked uploads with progress callbacks,
 * downloads to a local path, paged listing and deletion, all within the app-data space.
 */
package com.jalrolix.mocha.module.backup_restore.driver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every file operation reads `driveService`, so one of the loading methods or `setDriveService`
 * must run before them.
 */
public class GoogleDriverServiceHelper {
    private static final String TAG = "GoogleDriverService";
    /**
     * Requested as an OAuth scope both on the sign-in options and on the Drive credential, so the
     * two must name the same scope.
     */
    public static final String DRIVE_SCOPE_STRING = "https://www.googleapis.com/auth/drive.appdata";
    public static final Scope DRIVE_SCOPE = new Scope(DRIVE_SCOPE_STRING);
    public static final int SIZE_PAGE = 20;
    /**
     * Used as the `spaces` filter for listings and as the parent alias when a folder is created at
     * the top of app data.
     */
    private static final String APP_DATA_FOLDER_SPACE = "appDataFolder";
    /**
     * Lazily created by `getInstance` and never cleared, so account and Drive client survive
     * across callers.
     */
    private static GoogleDriverServiceHelper helper = null;
    private Drive driveService;
    private GoogleSignInAccount googleSignInAccount;
    private Context context;
    private GoogleSignInOptions googleSignInOptions;
    private GoogleSignInClient googleSignInClient;

    /**
     * Synchronized so concurrent first calls cannot create two instances; the instance has no
     * Context until `setContext` is called.
     */
    public static synchronized GoogleDriverServiceHelper getInstance() {
        if (helper == null) {
            helper = new GoogleDriverServiceHelper();
        }
        return helper;
    }

    private GoogleDriverServiceHelper(Context context) {
        this.context = context;
    }

    private GoogleDriverServiceHelper() {
    }

    /**
     * Must precede any sign-in or loading call, since those pass `context` to the sign-in and
     * Drive APIs.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns true at once if a Drive client already exists, even if the account has since
     * changed. Otherwise it builds one only when an account is known and holds the drive scope.
     */
    public boolean loadDriver() {
        if (driveService != null) {
            return true;
        }
        // A cached account from an earlier call is kept; only a missing one is refreshed from the
        // last sign-in.
        if (googleSignInAccount == null) {
            googleSignInAccount = GoogleSignIn.getLastSignedInAccount(context);
        }
        // If there is no account, or the account lacks the drive scope, this returns false and
        // leaves `driveService` null.
        if (googleSignInAccount != null && GoogleSignIn.hasPermissions(googleSignInAccount, GoogleDriverServiceHelper.DRIVE_SCOPE)) {
            Log.d(TAG, "Signed in as " + googleSignInAccount.getEmail());
            loadDriverByGoogleAccount(googleSignInAccount);
            return true;
        }
        return false;
    }

    /*
    0: Chua dang nhap
    1: Dang nhap nhung chua duoc cap quyen
    2: OK
     */
    public int checkPermission(boolean loadDriverIfHasPermission) {
        // Unlike `loadDriver`, this always re-reads the last signed-in account, replacing any
        // cached one. Example: a signed-in account without drive.appdata yields 1 and the Drive
        // client is left untouched.
        googleSignInAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (googleSignInAccount != null) {
            if (googleSignInAccount != null && GoogleSignIn.hasPermissions(googleSignInAccount, GoogleDriverServiceHelper.DRIVE_SCOPE)) {
                Log.d(TAG, "Signed in as " + googleSignInAccount.getEmail());
                if (loadDriverIfHasPermission) {
                    loadDriverByGoogleAccount(googleSignInAccount);
                }
                return 2;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * May be null before any sign-in lookup, and may not match the account behind an already built
     * Drive client.
     */
    public GoogleSignInAccount getCurrentAccount() {
        return googleSignInAccount;
    }

    /**
     * Null until `checkCreateGoogleSignClient` has run.
     */
    public GoogleSignInClient getGoogleSignInClient() {
        return googleSignInClient;
    }

    /**
     * Builds the client once; later calls keep the first options even if the context changed.
     */
    private void checkCreateGoogleSignClient() {
        if (googleSignInClient == null) {
            // Requests the drive scope at sign-in so the resulting account passes the
            // `hasPermissions` checks.
            googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(DRIVE_SCOPE)
                    .build();
            googleSignInClient = GoogleSignIn.getClient(context, googleSignInOptions);
        }
    }

    /**
     * Asynchronous; it returns before sign-in finishes, and on success only the cached account
     * changes, with no Drive client built.
     */
    public void requestPermissionBySelectEmail(String email) {
        final GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder()
                .requestEmail()
                .setAccountName(email)
                .build();
        // Silent sign-in shows no UI, so it succeeds only if that account can sign in without user
        // interaction.
        GoogleSignIn.getClient(context, googleSignInOptions).silentSignIn()
                .addOnCompleteListener(
                        new OnCompleteListener<GoogleSignInAccount>() {
                            @Override
                            public void onComplete(Task<GoogleSignInAccount> task) {
                                // An unsuccessful task leaves the previous account in place.
                                if (task.isSuccessful()) {
                                    googleSignInAccount = task.getResult();
                                }
                            }
                        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                });
    }

    private void loadGoogleAccount() {
        checkCreateGoogleSignClient();
    }

    /**
     * Replaces any existing Drive client, so this is the way to switch accounts after `loadDriver`
     * has cached one.
     */
    public void loadDriverByGoogleAccount(GoogleSignInAccount googleSignInAccount) {
        this.googleSignInAccount = googleSignInAccount;
        // The credential gets tokens for the selected device account, limited to the app-data
        // scope.
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(
                        context, Collections.singleton(DRIVE_SCOPE_STRING));
        credential.setSelectedAccount(googleSignInAccount.getAccount());
        driveService = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                // The drive's address: the build's server setting (the stand-in server here).
                .setRootUrl(context.getString(com.jalrolix.mocha.app.R.string.server_domain) + "/")
                .setApplicationName("Mocha")
                .build();
    }

    /**
     * Lets a caller supply a prebuilt client, bypassing sign-in checks.
     */
    public void setDriveService(Drive driveService) {
        this.driveService = driveService;
    }

    /**
     * Only the first page of listing results (up to SIZE_PAGE) is searched, and the exact-name
     * loop picks the first match. With `isCreate` false and no match, the result is null.
     */
    public String getOrCreateFolder(String nameFolder, boolean isCreate) throws Exception {
        String q = "mimeType = 'application/vnd.google-apps.folder' and name = '" + nameFolder + "'";
        FileList fileList = queryFile(null, q);
        List<com.google.api.services.drive.model.File> files = fileList.getFiles();
        for (com.google.api.services.drive.model.File file : files) {
            if (nameFolder.equals(file.getName())) {
                return file.getId();
            }
        }
        if (isCreate) {
            com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
            // Parenting to the app-data alias puts the new folder at the top of the hidden space,
            // where `queryFile` can find it.
            fileMetadata.setParents(Collections.singletonList(APP_DATA_FOLDER_SPACE));
            fileMetadata.setName(nameFolder);
            fileMetadata.setMimeType("application/vnd.google-apps.folder");
            fileMetadata.setCopyRequiresWriterPermission(false);
            com.google.api.services.drive.model.File file = driveService.files().create(fileMetadata)
                    .setFields("id")
                    .execute();
            System.out.println("Folder ID: " + file.getId());
            return file.getId();
        }
        return null;
    }

    /**
     * Returns -1 when no folder matches, Drive reports no size for it, or the listing fails with
     * an IOException.
     */
    public long getSizeFolder(String nameFolder) {
        String q = "mimeType = 'application/vnd.google-apps.folder' and name = '" + nameFolder + "'";
        FileList fileList = null;
        try {
            fileList = queryFile(null, q);

            List<com.google.api.services.drive.model.File> files = fileList.getFiles();
            // Drive usually reports no size for folders, so this often falls through to -1.
            for (com.google.api.services.drive.model.File file : files) {
                if (nameFolder.equals(file.getName())) {
                    Long size = file.getSize();
                    return size != null ? size : -1;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Creates metadata only, with no content; the returned File carries the new id for a later
     * `uploadFile` update.
     */
    public com.google.api.services.drive.model.File createFile(String parentId, String fileName, String mimeType) throws IOException {
        com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
        fileMetadata.setName(fileName);
        fileMetadata.setMimeType(mimeType);
        fileMetadata.setParents(Collections.singletonList(parentId));
        return driveService.files().create(fileMetadata).execute();
    }

    /**
     * Overwrites the content of an existing Drive file and sends `fileGDrive` as the new metadata.
     * The id returned is the one passed in, not one read from the response.
     */
    public String uploadFile(com.google.api.services.drive.model.File fileGDrive, String pathLocalFile, String mimeType, DriverCallBack driverCallBack) throws IOException {
        java.io.File localFile = new java.io.File(pathLocalFile);
        final FileInputStream inputStream = new FileInputStream(localFile);
        final InputStreamContent content = new InputStreamContent(mimeType, inputStream);
        // Setting the length is what lets `getProgress` report a fraction; the uploader cannot
        // compute progress without it.
        content.setLength(localFile.length());
        Drive.Files.Update update = driveService.files().update(fileGDrive.getId(), fileGDrive, content);
        final MediaHttpUploader uploader = update.getMediaHttpUploader();
        // Disabling direct upload forces a resumable, chunked upload, which is what drives the
        // per-chunk progress callbacks.
        uploader.setDirectUploadEnabled(false);
        uploader.setProgressListener(new MediaHttpUploaderProgressListener() {
            @Override
            public void progressChanged(MediaHttpUploader uploader) throws IOException {
                Log.d(TAG, " progress upload = " + uploader.getProgress());
                driverCallBack.onProgress(uploader.getProgress());
            }
        });

        // Forty minimum-size chunks per request; with the library's 256 KiB minimum that is 10 MiB
        // per chunk.
        uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE * 40);
        // GZip is off so each chunk goes up exactly as read from the file.
        uploader.setDisableGZipContent(true);

        // The stream is closed even when the upload throws.
        try {
            update.execute();
        } finally {
            inputStream.close();
        }
        return fileGDrive.getId();
    }

    /**
     * Creates a new file under `parentId` with content in one call and returns the id Drive
     * assigns. Only the id field is requested back.
     */
    public String uploadFile(String localFilePath, String gDriverFileName, String mimeType, long fileSize, String parentId, DriverCallBack driverCallBack) throws IOException {
        com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
        fileMetadata.setName(gDriverFileName);
        fileMetadata.setParents(Collections.singletonList(parentId));

        java.io.File localFile = new java.io.File(localFilePath);
        final InputStreamContent content = new InputStreamContent(mimeType, new FileInputStream(localFile));
        content.setLength(localFile.length());
        Drive.Files.Create create = driveService.files().create(fileMetadata, content)
                .setFields("id");
        final MediaHttpUploader uploader = create.getMediaHttpUploader();
        uploader.setProgressListener(new MediaHttpUploaderProgressListener() {
            @Override
            public void progressChanged(MediaHttpUploader uploader) throws IOException {
                Log.d("debug", " progress upload = " + uploader.getProgress());
                driverCallBack.onProgress(uploader.getProgress());
            }
        });
        // Sixteen minimum-size chunks per request, 4 MiB with the library's 256 KiB minimum.
        uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE * 16);
        com.google.api.services.drive.model.File file = create.execute();
        return file.getId();
    }

    /**
     * Fetches the file's current metadata first and reuses it in the update, so the name and
     * parents are kept while the content is replaced.
     */
    public void resumeByFileId(String gDriverFileId, String localFilePath, String mimeType, DriverCallBack driverCallBack) throws IOException {
        com.google.api.services.drive.model.File fileGDrive = driveService.files().get(gDriverFileId).execute();
        // A response with no id is reported as NullPointerException, so callers catching only
        // IOException will not see it.
        if (fileGDrive == null || TextUtils.isEmpty(fileGDrive.getId())) {
            throw new NullPointerException("file not found in drive");
        }

        java.io.File localFile = new java.io.File(localFilePath);
        final InputStreamContent content = new InputStreamContent(mimeType, new FileInputStream(localFile));
        content.setLength(localFile.length());
        Drive.Files.Update update = driveService.files().update(gDriverFileId, fileGDrive, content);
        final MediaHttpUploader uploader = update.getMediaHttpUploader();
        uploader.setDirectUploadEnabled(false);
        uploader.setProgressListener(new MediaHttpUploaderProgressListener() {
            @Override
            public void progressChanged(MediaHttpUploader uploader) throws IOException {
                Log.d(TAG, " progress upload = " + uploader.getProgress());
                driverCallBack.onProgress(uploader.getProgress());
            }
        });

        // The smallest chunk size gives the finest-grained progress at the cost of more requests.
        uploader.setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE);
        uploader.setDisableGZipContent(true);

        update.execute();
    }

    public void setGoogleSignInAccount(GoogleSignInAccount account) {
        this.googleSignInAccount = account;
    }


    /**
     * All methods have empty defaults, so implementers override only the events they need.
     */
    static public interface FileIOListener {
        default void onProgress(float progress) {
        }

        default void onSuccess(String data) {
        }

        default void onFailure() {
        }
    }

    /**
     * The progress callback may be null here, unlike in the upload methods.
     */
    public void download(String driverId, String localFilePath, final DriverCallBack driverCallBack) throws Exception {
        if (driveService == null) {
            throw new NullPointerException("Drive service is null");
        }
        Drive.Files.Get fileGet = driveService.files().get(driverId);
        MediaHttpDownloader downloader = fileGet.getMediaHttpDownloader();
        // Progress events come from the downloader while `executeMediaAndDownloadTo` runs, on the
        // calling thread.
        downloader.setProgressListener(new MediaHttpDownloaderProgressListener() {
            @Override
            public void progressChanged(MediaHttpDownloader downloader) throws IOException {
                Log.e(TAG, " progress download = " + downloader.getProgress());
                if (driverCallBack != null) {
                    driverCallBack.onProgress(downloader.getProgress());
                }
            }
        });

        // Creates or truncates the local file before the download starts. The stream is closed
        // whether or not the download succeeds.
        FileOutputStream fos = new FileOutputStream(localFilePath);
        try {
            fileGet.executeMediaAndDownloadTo(fos);
        } finally {
            fos.close();
        }
        fileGet.clear();
    }

    /**
     * Returns one page of at most SIZE_PAGE entries, each with only id, name and size filled. A
     * null `pageToken` asks for the first page.
     */
    public FileList queryFile(String pageToken, String query) throws IOException {
        Drive.Files.List request = driveService.files().list()
                .setSpaces(APP_DATA_FOLDER_SPACE)
                .setFields("nextPageToken, files(id, name, size)")
                .setPageSize(SIZE_PAGE)
                .setPageToken(pageToken);

        // An empty or null query lists everything in app data.
        if (!TextUtils.isEmpty(query)) {
            request.setQ(query);
        }
        return request.execute();
    }

    /**
     * Builds the same request as `queryFile`; the listing and delete helpers call this one.
     */
    public FileList queryFilePlus(String pageToken, String query) throws IOException {
        Drive.Files.List request = driveService.files().list()
                .setSpaces(APP_DATA_FOLDER_SPACE)
                .setFields("nextPageToken, files(id, name, size)")
                .setPageSize(SIZE_PAGE)
                .setPageToken(pageToken);

        if (!TextUtils.isEmpty(query)) {
            request.setQ(query);
        }

        return request.execute();
    }

    /**
     * Follows page tokens until none is returned. Example: 45 children come back as pages of 20,
     * 20 and 5, and the third page has no token, so 45 files are returned.
     */
    public List<com.google.api.services.drive.model.File> queryAllFile(String parentId) throws IOException {
        List<com.google.api.services.drive.model.File> files = new ArrayList<>();
        // A null or empty parent id leaves the query unset, so every file in app data is listed.
        String query = null;
        if (!TextUtils.isEmpty(parentId)) {
            query = "'" + parentId + "' in parents";
        }
        FileList fileList = queryFilePlus(null, query);
        while (true) {
            files.addAll(fileList.getFiles());
            // Stops only on a missing token, since a short page may still have more after it.
            if (fileList.getNextPageToken() == null) {
                break;
            }
            fileList = queryFilePlus(fileList.getNextPageToken(), query);
        }
        return files;
    }

    /**
     * Deletes each match on the first result page only, so at most SIZE_PAGE files per call. A
     * null `parentId` matches that name anywhere in app data, and no match deletes nothing.
     */
    public void deleteFile(String name, String parentId) throws NullPointerException, IOException {
        if (driveService == null) {
            throw new NullPointerException("drive service is null");
        }
        String query = "name = '" + name + "'";
        if (parentId != null) {
            query = query + " and '" + parentId + "' in parents";
        }
        FileList fileList = queryFilePlus(null, query);
        List<com.google.api.services.drive.model.File> files = fileList.getFiles();
        for (com.google.api.services.drive.model.File file : files) {
            driveService.files().delete(file.getId()).execute();
        }
    }

    /**
     * Throws NullPointerException when no Drive client is loaded; failures from the Drive request
     * surface as IOException.
     */
    public void deleteFileByID(String fileId) throws NullPointerException, IOException {
        if (driveService == null) {
            throw new NullPointerException("drive service is null");
        }
        driveService.files().delete(fileId).execute();
    }

    public void release() {

    }

    /**
     * Every method has an empty default, so a caller can pass an implementation that overrides
     * only `onProgress` to the upload and download methods.
     */
    public interface DriverCallBack {
        default void loadGoogleAccountDone() {
        }

        ;

        default void loadDriverSuccess() {
        }

        ;

        default void loadDriverFailure() {
        }

        ;

        default void hasPermission(boolean hasPermission) {
        }

        ;

        default void onProgress(double pro) {
        }

        ;

        default void onSuccess(String data) {
        }

        ;

        default void onFailure() {
        }

        ;
    }
}
