/*
 * Hosts the Cocos game in an Android activity and exposes static helpers the game script calls
 * through the JavaScript bridge. These helpers download and unzip sub-game archives into app
 * storage, open them in a separate web view served by a local file server on port 9999, pick and
 * resize gallery images, upload files over multipart HTTP and copy SDK identifiers into local
 * storage. Results go back to the script by evaluating window callbacks on the game thread, with
 * string arguments passed through escapeJs. Most helpers read gAppActivity or sInstance, so they
 * must not run before onCreate has stored this activity.
 */
package com.cocos.game;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.CocosLocalStorage;
import com.cocos.lib.GlobalObject;
import com.cocos.service.SDKWrapper;
import com.game.utils.webview.ViewActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import d0.Downloader;
import d0.FileServer;
import d0.FileUtil;
import d0.Unzipper;
import e0.FloatButton;
import e0.UrlEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends CocosActivity {
    /**
     * Request code shared by the startup permission check in onCreate and its handler in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 1;
    /** 图片路径 */
    private static String imgPath = "";

    /**
     * Target size for the scaled image, stored by openAlbum and read later when the gallery result
     * arrives; both stay 0 until openAlbum has run.
     */
    private static int newWidth;
    private static int newHeight;
    public static final String TAG = "AppActivity";

    /**
     * Same object as gAppActivity, typed as Context, used to build intents and resolve the files
     * directory; null until onCreate sets it.
     */
    private static Context sInstance;

    public static AppActivity gAppActivity = null;
    /**
     * Copied into local storage under the same key by showPermissionsPushMsg.
     */
    public static String FIREBASE_TOKEN = "";
    /**
     * Query string that openWebView appends to the sub-game URL; set by openUrl and kept for later
     * calls, and an empty value means no query is added.
     */
    private static String reqParam = "";
    /**
     * Local file server on port 9999; onCreate sets its root to the files directory before
     * starting it, and openWebView builds its localhost URLs against it.
     */
    FileServer http = new FileServer(9999);

    /**
     * Requested together at startup; the grant result is only logged in
     * onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS_CONTACTS = {
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * Separates the gallery pick in onActivityResult from other results, which are only forwarded
     * to SDKWrapper.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 3;
    //本地方法，对外
    public static void callJavaForInitSDK() {
        // Does nothing if called before onCreate has set gAppActivity.
        if (gAppActivity != null) {
            gAppActivity.showPermissionsPushMsg();
        }

    }
    private void initFireBase(){
        // Firebase must be initialized before FirebaseMessaging is used; the topic subscription
        // completes asynchronously.
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().subscribeToTopic("gameActivity")
                .addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        task.isSuccessful();
                    }
                });
    }

    //下载远程压缩文件
    public static void downloadFile(String url, String path){
        // The download is asynchronous. On success the archive is unzipped with an empty target
        // path, and onFailed does nothing, so the script gets no callback for a failed download.
        Downloader.getInstance().download(url, path, new Downloader.OnDownloadListener(){
            @Override
            public void onFailed() {
            }

            @Override
            public void onSuccess(String fileName, String filePath) {
                unZipFile(filePath,"");
            }

            @Override
            public void onProgress(String fileName, int progress) {
                // The call is posted to the game thread before it reaches the script. For example,
                // a.zip at 42 percent becomes window['downloadProgress']('a.zip','42'), with the
                // number formatted as a quoted string.
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        String str =  String.format("window['downloadProgress']('%s','%s')",escapeJs(fileName), progress);
                        CocosJavascriptJavaBridge. evalString(str);
                    }
                });
                System.out.println("已下载" + progress + "%");
            }
        });
    }

    //解压文件
    public static void unZipFile(String path, String targetPath){
        // Only success and progress reach the script; failure and start are only printed.
        Unzipper.getInstance().unzip(path, targetPath,new Unzipper.OnUnzipListener(){
            @Override
            public void onSuccess(String fileName, String path) {
                System.out.println("解压成功");
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the escaped file name that Unzipper reports, not its path.
                        String str =  String.format("window['unzipCompleted']('%s')",escapeJs(fileName));
                        CocosJavascriptJavaBridge.evalString(str);
                    }
                });

            }

            @Override
            public void onFailed(Exception e) {
                System.out.println("解压失败" +e);
            }

            @Override
            public void onProgress(String fileName,long progress) {
                CocosHelper.runOnGameThread(new Runnable() {
                    @Override
                    public void run() {
                        String str =  String.format("window['unzipProgress']('%s','%s')",escapeJs(fileName),progress);
                        CocosJavascriptJavaBridge. evalString(str);
                    }
                });
                System.out.println("已解压" + progress + "%");

            }

            @Override
            public void onStart() {
                System.out.println("开始解压" );

            }
        });
    }
    // 创建webview 打开url
    public static void openWebView(String gameType) {
        // Targets the local FileServer started in onCreate. For gameType slots and reqParam a=1,
        // the URL ends in /subgame/slots/index.html?a=1.
        String url = "http://localhost:9999/subgame/"+gameType+"/index.html";
        if(!Objects.equals(reqParam, "")){
            url = url+"?"+reqParam;
        }
        Intent intent = new Intent(getInstance(), ViewActivity.class);
        // CLEAR_TOP clears any activities above an existing ViewActivity in the task before it is
        // launched. The UrlEntity travels as a Serializable extra under the key GameUrl.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        UrlEntity url_entity = new UrlEntity(url, true);
        Bundle args = new Bundle();
        args.putSerializable("GameUrl", url_entity);
        intent.putExtras(args);
        getInstance().startActivity(intent);
    }
    /**
     * Refreshes a bundle under files/hallData, where the archive name without its extension names
     * the folder, so a URL ending in /hall.zip maps to hallData/hall. An update value of 1 wipes
     * that folder first, and the archive is then downloaded and unzipped whether or not the folder
     * exists.
     */
    public static void updateBundle(String url, String update, String gameType) {
        // Expects the last URL segment to contain a dot; without one, lastIndexOf returns -1 and
        // substring throws.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String codeName = fileName.substring(0, fileName.lastIndexOf("."));
        // 游戏覆盖目录
        String releasePath = getInstance().getFilesDir().getAbsolutePath() + File.separator + "hallData"+ File.separator+ codeName;
        // 游戏现存目录
        String existPath = getInstance().getFilesDir().getAbsolutePath() + File.separator + "hallData";
        // The canonical check rejects names that resolve outside hallData, such as .., before
        // anything is deleted.
        if (!isInsideDir(existPath, releasePath)) {
            Log.e(TAG, "invalid bundle name: " + codeName);
            return;
        }
        if (Objects.equals(update, "1")) {
            // 删除当前游戏目录
            FileUtil.deleteFile(new File(releasePath));
        }
        // Creates the download target directory if it does not exist yet, for example on the first
        // update.
        FileUtil.makeDirs(new File(existPath));
        // 是否存在目录判断
        boolean exists = FileUtil.exists(releasePath);
        System.out.println(exists);
        // 下载压缩包并解压
        downloadFile(url, existPath);
    }
    // 删除游戏目录
    public static void removeDir(String url) {
        // Deletes files/subgame/<name>, where name is the last URL segment without its extension;
        // a URL ending in /poker.zip removes subgame/poker.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String codeName = fileName.substring(0, fileName.lastIndexOf("."));
        // 游戏现存目录
        String existPath = getInstance().getFilesDir().getAbsolutePath() + File.separator + "subgame"+ File.separator+ codeName;
        String basePath = getInstance().getFilesDir().getAbsolutePath() + File.separator + "subgame";
        // Guards the recursive delete. An empty name resolves to subgame itself and is rejected,
        // because the check requires a separator after the base.
        if (!isInsideDir(basePath, existPath)) {
            Log.e(TAG, "invalid game name: " + codeName);
            return;
        }
        // 删除当前游戏目录
        FileUtil.deleteFile(new File(existPath));
    }
    // 查看游戏列表
    public static String  getSubGameList(){
        // Collects folder names only and returns them in List.toString form, such as [poker,
        // slots]. A missing or empty subgame folder yields [], and listFiles does not guarantee
        // any order.
        String path = getInstance().getFilesDir().getAbsolutePath()+ File.separator + "subgame";
        File fileEntity = new File(path);
        File[] currentFiles;
        currentFiles = fileEntity.listFiles();
        List<String> listP = new ArrayList<>(); // 新建列表集合
        if(currentFiles != null && currentFiles.length > 0) {
            // 只收集文件夹
            for (File f : currentFiles) {
                if (f.isDirectory()) {
                    listP.add(f.getName()); // 将文件夹名称加入到集合中
                    System.out.println("打印文件夹"+f.getAbsolutePath());
                }
            }
        }
        return listP.toString();
    }
    //下载并且打开
    //1:替换文件如果有判断是否有文件夹，2:打开游戏直接打开游戏
    public static void openUrl(String url, String update, String param) {
        // Stored before the validation below, so the query is kept for later openWebView calls
        // even when this call returns early.
        reqParam = param;
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        // 压缩文件名称
        String codeName = fileName.substring(0, fileName.lastIndexOf("."));
        String wholePath = getInstance().getFilesDir().getAbsolutePath()+ File.separator + "subgame"+ File.separator + fileName;
        // 游戏覆盖目录
        String releasePath = getInstance().getFilesDir().getAbsolutePath()+ File.separator + "subgame"+ File.separator + codeName;
        // 游戏现存目录
        String existPath = getInstance().getFilesDir().getAbsolutePath() + File.separator + "subgame";
        // Same containment check as removeDir, applied before the update wipe.
        if (!isInsideDir(existPath, releasePath)) {
            Log.e(TAG, "invalid game name: " + codeName);
            return;
        }
        if (Objects.equals(update, "1")) {
            // 删除当前游戏目录
            FileUtil.deleteFile(new File(releasePath));
        }
        // 是否存在目录判断
        boolean exists = FileUtil.exists(releasePath);
        System.out.println(exists);
        // 下载压缩包并解压
        if(!exists){
            downloadFile(url, existPath);
        }else{
            // An existing folder is opened at once, so without update=1 the copy already on disk
            // is reused.
            openWebView(codeName);
        }
    }

    // 返回 onCreate 中保存的当前 Activity
    public static Context getInstance() {
        return sInstance;
    }
    //从相册获取图片
    public static void openAlbum(int width, int height) {
        Log.e(TAG,"图片,openAlbum");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Kept in static fields because onActivityResult reads them later, after the picker
        // started below returns.
        newWidth = width;
        newHeight = height;
        gAppActivity.startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }
    public static void openFloatButton() {
        // Handed to FloatButton.show; when run, it posts window.closeWebViewThird() to the game
        // thread.
        Runnable closeAction = () -> {
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    String str = "window.closeWebViewThird()";
                    CocosJavascriptJavaBridge.evalString(str);
                }
            });
        };
        // Views must be created and touched on the UI thread; contentViewId from CocosActivity
        // selects the container passed to show.
        gAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup view = gAppActivity.findViewById(gAppActivity.contentViewId);
                FloatButton floatButton = new FloatButton();
                floatButton.show(view, closeAction, true);
            }
        });
    }

    //上传图片
    public static void upLoadImg(String url, String path){
        // Runs the POST synchronously with execute, so it blocks the calling thread for up to the
        // 60 s connect timeout and the 5 min read and write timeouts. It must not be called on the
        // UI thread.
        File file1 = new File(path);
        Log.e("AppActivity上传图片",url+"..."+path+"::"+file1.getName());

        OkHttpClient client = new OkHttpClient().newBuilder()
                //设置超时时间
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS)
                .build();
        // Sends the file as one multipart form field named file, using the file's own name as the
        // filename.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file",file1.getName(), RequestBody.create(file1,MediaType.parse("application/octet-stream")))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .method("POST", body)
                .addHeader("Authorization", "uid")
                .addHeader("Accept", "*/*")
                .addHeader("Connection", "keep-alive")
                .build();
        // Becomes true only for a 2xx response with a body whose JSON has code 0. For example,
        // {"code":0} triggers window.changeInd(), while {"code":1} or a non-JSON body does not.
        boolean flag = false;
        // try-with-resources closes the response. JSON and IO errors are logged and leave flag
        // false, so the script gets no call.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                if(response.body()!= null){
                    String res =  response.body().string();
                    Log.d("AppActivity上传图片 return",res);
                    JSONObject json = new JSONObject(res);
                    // getInt throws JSONException when code is missing or not numeric, which lands
                    // in the catch below.
                    final int code = json.getInt("code");
                    if(code == 0){
                        flag = true;
                        Log.d("AppActivity上传图片 return","1"+flag);
                    }
                }


            } else {
                Log.d("AppActivity上传图片失败",",,");
            }


        } catch (JSONException | IOException e) {
            Log.d("AppActivity上传图片失败", e.toString());
        }
        if (flag ) {
            Log.d("AppActivity上传图片 return","2");
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    String str =  "window.changeInd()";
                    CocosJavascriptJavaBridge. evalString(str);
                }
            });
        }

    }
    //上传图片带上token
    public static void upLoadImgToken(String url,String token,String uid, String path){
        // Works like upLoadImg but sends the caller's token and uid as headers. On success it
        // passes the whole response JSON to changeInd instead of calling it without arguments.
        File file1 = new File(path);
        Log.e("AppActivity上传图片upLoadImgToken",url+"..."+path+"::"+file1.getName());
        OkHttpClient client = new OkHttpClient().newBuilder()
                //设置超时时间
                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS)
                .build();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file",file1.getName(), RequestBody.create(file1,MediaType.parse("application/octet-stream")))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .method("POST", body)
                .addHeader("Authorization", token)
                .addHeader("uid", uid)
                .addHeader("Accept", "*/*")
                .build();
        boolean flag = false;
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                if(response.body()!= null){
                    String res =  response.body().string();
                    Log.d("AppActivity上传图片 return",res);
                    JSONObject json = new JSONObject(res);
                    final int code = json.getInt("code");
                    if(code == 0){
                        flag = true;
                        Log.d("AppActivity上传图片 return","1"+flag);
                        // Posted from inside the try. json is effectively final, so the runnable
                        // can capture it, and its text is escaped for the quoted JS argument.
                        CocosHelper.runOnGameThread(new Runnable() {
                            @Override
                            public void run() {
                                String str =  String.format("window['changeInd']('%s')",escapeJs(json.toString()));
                                CocosJavascriptJavaBridge.evalString(str);
                            }
                        });
                    }
                }
            } else {
                Log.d("AppActivity上传图片失败",",,");
            }
        } catch (JSONException | IOException e) {
            Log.d("AppActivity上传图片失败", e.toString());
        }
        if (flag ) {
            Log.d("AppActivity上传图片 return","2");
        }
    }
    //选择图片回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result is forwarded to SDKWrapper first, not just the gallery pick.
        super.onActivityResult(requestCode, resultCode, intent);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or any other request code stops here after forwarding.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK) {
            // 处理返回的图片 URI
            if (intent == null) {
                Log.e(TAG,"图片,data is null");
                return;
            }
            if (intent.getData() != null) {
                Uri sourceUri = intent.getData();
                //获取要压缩的图片
                String[] proj = {MediaStore.Images.Media.DATA};
                // The DATA column gives a file path for the picked URI. If the query returns null
                // or no row, the method returns without notifying the script.
                Cursor actualimagecursor = getContentResolver().query(sourceUri, proj, null, null, null);
                if (actualimagecursor == null || !actualimagecursor.moveToFirst()) {
                    if (actualimagecursor != null) {
                        actualimagecursor.close();
                    }
                    Log.e(TAG,"图片,cursor is empty");
                    return;
                }
                String img_path = actualimagecursor.getString(actualimagecursor.getColumnIndex(proj[0])); //获取压缩图片的路径
                actualimagecursor.close();
                imgPath = img_path;
                File imgFile = new File(imgPath);

                Bitmap bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                if (bmp == null) {
                    Log.e(TAG,"图片,decode failed: " + imgPath);
                    return;
                }
                // Scales to exactly the size stored by openAlbum without keeping the aspect ratio.
                // The width and height must be positive, which holds only after openAlbum has set
                // them.
                Bitmap newbmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, false);
                // Names the output beside the source, so photos/a.jpg becomes photos/a00.png, and
                // a path without a dot just gets 00.png appended.
                int dot = imgPath.lastIndexOf(".");
                String newPath = dot < 0 ? imgPath : imgPath.substring(0, dot);
                newPath = newPath + "00.png";
                try {
                    FileOutputStream fos = new FileOutputStream(newPath);
                    // PNG is lossless, so the quality value 50 does not change the output.
                    newbmp.compress(Bitmap.CompressFormat.PNG, 50, fos);
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        // A flush or close failure is rethrown unchecked and escapes
                        // onActivityResult, whereas a failure to open the file is only logged
                        // below.
                        throw new RuntimeException(e);
                    }
                    Log.e("AppActivity图片路径", img_path+"-"+newPath+"::"+sourceUri.getPath()+"-"+ newWidth + "-" + newHeight);
                    final String savedPath = newPath;
                    // The script receives the scaled path, the original path and the original file
                    // name, each escaped for single quotes.
                    CocosHelper.runOnGameThread(new Runnable() {
                        @Override
                        public void run() {
                            String str =  String.format("window['showImage']('%s', '%s', '%s')", escapeJs(savedPath), escapeJs(img_path), escapeJs(imgFile.getName()));
                            CocosJavascriptJavaBridge. evalString(str);
                        }
                    });

                } catch (FileNotFoundException e) {
                    Log.e(TAG,"图片,save failed: " + e);

                }

            }else {
                Log.e(TAG,"图片,data.getData() is null");
            }
        }

    }

    /**
     * Reads a generated resource id by reflection on <package>.R$<type>, so type drawable and name
     * icon read R.drawable.icon. Any failure is logged and returns 0, which Android treats as no
     * resource.
     */
    public int getResourceId(String type, String name) {
        String packageName = getPackageName();
        try {
            Class<?> r = Class.forName(packageName + ".R$" + type);
            Field field = r.getField(name);
            return field.getInt(null);
        } catch (ClassNotFoundException e) {
            Log.e("Helper", "资源类未找到: " + e.getMessage());
        } catch (NoSuchFieldException e) {
            Log.e("Helper", "资源字段未找到: " + name);
        } catch (IllegalAccessException e) {
            Log.e("Helper", "访问资源字段失败: " + e.getMessage());
        } catch (Exception e) {
            Log.e("Helper", "获取资源 ID 异常: " + e.getMessage());
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both static references must be set before AppAdjustSDK.initSDK runs, because it builds
        // its config from getInstance().
        gAppActivity = this;
        SDKWrapper.shared().init(this);
        sInstance = this;

        // The root must be set before start so the server serves the files directory; a start
        // failure is only printed and onCreate continues.
        http.rootDir = getFilesDir().getAbsolutePath();
        try {
            http.start();
        } catch (Exception e) {
            System.out.print("http" + e);
        }

        AppAdjustSDK.Instance().initSDK();

        // The grant outcome comes back in onRequestPermissionsResult under REQUEST_CODE.
        PermissionUtil.checkPermission(this, PERMISSIONS_CONTACTS, REQUEST_CODE);

        // 引入Firebase  
        initFireBase();

        // Keeps the screen on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //启动谷歌服务
        GoogleSDK.googleInit(this);
    }

    /* 检查通知权限 */

    private boolean isNotificationEnabled(AppActivity context) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        return  notificationManager.areNotificationsEnabled();
    }
    /* 把各 SDK 的标识写入本地存储 */
    public void showPermissionsPushMsg() {
        // Writes whatever values the SDK classes hold at call time. The Adjust adid arrives
        // asynchronously, so its key holds an empty string if the adid has not been read yet.
        CocosLocalStorage.setItem("APPSFLYER_UID", AppsFlyerSDK.appsFlyerUID);
        CocosLocalStorage.setItem("APPADJUST_UID", AppAdjustSDK.appsAdjustUID);
        CocosLocalStorage.setItem("APKPACKNAME", "com.fdsdfgad101M.game1");
        CocosLocalStorage.setItem("FIREBASE_TOKEN", FIREBASE_TOKEN);
    }


    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SDKWrapper.shared().onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the task's root activity tears down SDKWrapper, so destroying a non-root instance
        // leaves the shared SDK state in place.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);

    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)  {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();

    }

    @Override
    protected void onNewIntent(Intent intent) {
         super.onNewIntent(intent);

         SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the startup request and just logs the outcome; nothing in this class
        // depends on it.
        if (requestCode == REQUEST_CODE) {    // 当请求码是启动时申请权限的请求码时
            if (PermissionUtil.checkGrant(grantResults)) {
                Log.d(TAG, "用户授予了权限");

            } else {  // 又或者用户选择了拒绝
                Log.e(TAG, "用户拒绝了权限");
            }
        }
    }

    // 判断 path 是否位于 baseDir 之下
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            // Canonical paths resolve .. and symbolic links. Appending the separator rejects the
            // base itself and siblings, so base files/subgame accepts files/subgame/poker but not
            // files/subgameX, and a resolution error counts as outside.
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // 转义后才能放进 JS 单引号字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the ones added for quotes and newlines are not doubled
        // again; it's becomes it\'s. A null value throws NullPointerException.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }


}
