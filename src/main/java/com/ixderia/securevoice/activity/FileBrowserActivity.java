/*
 * A file system browser used both to pick a file and to pick a directory; the intent action read
 * in onCreate chooses which. currentDir and pathSegments describe the same location and move
 * together. onCreate splits the start directory into segments, and each back press drops the last
 * segment and cuts currentDir to match. refreshPathState rebuilds a path from the segments to
 * decide whether the root has been reached. loadEntries refills the shared entries list in place
 * for the adapter, and the chosen file or the current directory goes back to the caller with
 * RESULT_OK.
 */
package com.ixderia.securevoice.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixderia.securevoice.R;
import com.ixderia.securevoice.SecureVoice;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import biz.brisarex.utils.MenuUtils;
import org.linphone.mediastream.Log;

public class FileBrowserActivity extends BaseMaterialActivity {
    // 1 = pick a directory, 2 = pick a file
    static int requestMode = -1;
    String rootPath;
    /**
     * The absolute path split on '/'. A leading empty string stands for the root, so "/sdcard"
     * becomes ["", "sdcard"].
     */
    ArrayList<String> pathSegments = new ArrayList<>();
    /**
     * The adapter holds this exact list, so it is cleared and refilled but never reassigned.
     */
    List<FileEntry> entries = new ArrayList<>();
    ArrayAdapter<FileEntry> fileAdapter;
    private Toolbar mToolbar;
    File currentDir = null;
    boolean showCannotRead = true;
    boolean folderEmpty = false;
    String filterExtension = null;
    private boolean atRoot = false;
    /**
     * Set once the root has been reached, so the delayed runnable is posted only on the first
     * arrival there.
     */
    private boolean exitPending = false;
    boolean backPressedOnce = false;
    String selectedName;

    @Override
    public void onBackPressed() {
        // Overrides the default back behavior. super is never called, so the only way out through
        // back is onBackNavigation.
        onBackNavigation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);
        Intent queryIntent = getIntent();
        // Directory mode is the default, and only the file-selection action switches to file mode.
        // The field is static, so the instance created last sets it for all instances.
        requestMode = 1;
        if ("FileBrowserActivity.SELECT_FILE_ACTION".equalsIgnoreCase(queryIntent.getAction())) {
            requestMode = 2;
        }
        initToolbar();
        showCannotRead = queryIntent.getBooleanExtra("FileBrowserActivity.showCannotRead", true);
        filterExtension = queryIntent.getStringExtra("FileBrowserActivity.filterExtension");
        // Order matters here: the start folder must be known before it is split, and the entries
        // must be loaded before the adapter wraps them.
        resolveStartDir();
        splitPathSegments();
        loadEntries();
        createAdapter();
        setupListView();
        refreshPathState();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_file_browser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean superResult = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_done:
                returnDirectoryPath();
                break;
            default:
                superResult = super.onOptionsItemSelected(item);
                break;
        }
        return superResult;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Done returns the current directory, so it is shown only in directory mode.
        if (requestMode == 1) {
            MenuUtils.showMenuItems(menu, R.id.action_done);
        } else {
            MenuUtils.hideMenuItems(menu, R.id.action_done);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void initToolbar() {
        mToolbar = setupToolbar(true);
    }

    /**
     * A requested folder is used only if it is an existing directory. Otherwise readable external
     * storage is used, and failing that the file system root.
     */
    private void resolveStartDir() {
        String startingFolder = getIntent().getStringExtra("FileBrowserActivity.directoryPath");
        if (startingFolder != null && startingFolder.length() > 0) {
            File requestedDir = new File(startingFolder);
            if (requestedDir.isDirectory()) {
                currentDir = requestedDir;
            }
        }
        if (currentDir == null) {
            if (Environment.getExternalStorageDirectory().isDirectory() && Environment.getExternalStorageDirectory().canRead()) {
                currentDir = Environment.getExternalStorageDirectory();
            } else {
                currentDir = new File("/");
            }
        }
    }

    /**
     * split drops trailing empty strings, so "/" yields no segments at all, which refreshPathState
     * treats as the root. Example: "/sdcard/Download" gives ["", "sdcard", "Download"].
     */
    private void splitPathSegments() {
        pathSegments.clear();
        String path = currentDir.getAbsolutePath();
        String[] elements = path.split("/");
        int i = 0;
        while (i < elements.length) {
            pathSegments.add(elements[i]);
            i++;
        }
    }

    /**
     * Away from the root, a back press goes up one level, reloads the entries and refreshes the
     * adapter. At the root it finishes only when both exitPending and backPressedOnce are set;
     * otherwise it clears backPressedOnce.
     */
    private void onBackNavigation() {
        if (!atRoot) {
            goUpDirectory();
            loadEntries();
            fileAdapter.notifyDataSetChanged();
            refreshPathState();
            return;
        }
        if (exitPending && this.backPressedOnce) {
            finish();
        } else {
            this.backPressedOnce = false;
        }
    }

    /**
     * Cuts currentDir at the last occurrence of the removed segment's name. Example:
     * "/sdcard/Download" drops "Download", lastIndexOf gives 8, and the new directory is
     * "/sdcard/".
     */
    private void goUpDirectory() {
        String removedElem = pathSegments.remove(pathSegments.size() - 1);
        currentDir = new File(currentDir.toString().substring(0, currentDir.toString().lastIndexOf(removedElem)));
        entries.clear();
    }

    /**
     * Joins the segments with a trailing separator, so ["", "sdcard"] becomes "/sdcard/", and
     * treats zero segments as the root. At the root it shows the exit hint. It posts
     * FileBrowserDelayRunnable two seconds later, but only if no exit was already pending. It then
     * queries free space for the path it built.
     */
    final void refreshPathState() {
        String path = "";
        String separator = "/";
        int i = 0;
        while (true) {
            if (i >= pathSegments.size()) {
                break;
            }
            String segment = pathSegments.get(i);
            path = path + segment + separator;
            i++;
        }
        int numSegments = pathSegments.size();
        if (numSegments == 0) {
            atRoot = true;
            path = separator;
            SecureVoice.getInstance().showToastResId(R.string.press_to_exit);
            if (!exitPending) {
                View decorView = getWindow().getDecorView();
                long timeInterval = 2000;
                decorView.postDelayed(new FileBrowserDelayRunnable(this), timeInterval);
            }
            exitPending = true;
        } else {
            atRoot = false;
            exitPending = false;
            backPressedOnce = false;
        }
        long currentStorageBytes = getAvailableBytes(path);
        formatSize(currentStorageBytes);
        if (currentStorageBytes == 0 && !new File(path).canWrite()) {
        }
    }

    private void setupListView() {
        ListView listView = (ListView) findViewById(R.id.fileListView);
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(new FileBrowserItemClickListener(this));
    }

    /**
     * Returns the directory currently shown, not a selected list entry.
     */
    private void returnDirectoryPath() {
        Intent result = new Intent();
        String directoryPath = currentDir.getAbsolutePath();
        result.putExtra("FileBrowserActivity.directoryPathRet", directoryPath);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * mkdirs creates currentDir if it is missing, and a SecurityException there is only logged. A
     * missing or unreadable directory leaves entries empty.
     */
    final void loadEntries() {
        try {
            currentDir.mkdirs();
        } catch (SecurityException e) {
            Log.w("unable to write on the sd card ");
        }
        entries.clear();
        if (currentDir.exists() && currentDir.canRead()) {
            FileBrowserFilenameFilter filenameFilter = new FileBrowserFilenameFilter(this);
            List<FileEntry> tmpFiles = new ArrayList();
            List<FileEntry> tmpDirectories = new ArrayList();
            String[] files = currentDir.list(filenameFilter);
            folderEmpty = false;
            for (String fileName : files) {
                File entryFile = new File(currentDir, fileName);
                boolean readable = entryFile.canRead();
                boolean directory = entryFile.isDirectory();
                if (directory) {
                    // Unreadable directories still appear, but with a different icon and readable
                    // set to false.
                    tmpDirectories.add(new FileEntry(this, fileName, readable ? R.drawable.file_browser_ic_folder : R.drawable.file_browser_ic_system_folder, readable, directory));
                } else {
                    tmpFiles.add(new FileEntry(this, fileName, R.drawable.file_browser_ic_file, readable, directory));
                }
            }
            if (tmpFiles.size() == 0 && tmpDirectories.size() == 0) {
                folderEmpty = true;
                // A folder with no matching entries gets one placeholder row with icon -1, and
                // folderEmpty records that the list holds only this row.
                entries.add(0, new FileEntry(this, getString(R.string.filebrowser_folder_is_empty), -1, true, false));
            } else {
                // directories first, then files
                Collections.sort(tmpDirectories, new FileEntryComparator(this));
                Collections.sort(tmpFiles, new FileEntryComparator(this));
                entries.addAll(tmpDirectories);
                entries.addAll(tmpFiles);
            }
        } else {
            Log.w("path does not exist or cannot be read");
        }
    }

    private void createAdapter() {
        fileAdapter = new FileEntryAdapter(this, this, android.R.layout.select_dialog_item, android.R.id.text1, entries);
    }

    /**
     * Takes whole units from the largest down, using strict greater-than, so exactly 1024 bytes
     * prints as bytes. Example: 1610612736 bytes gives 1 GB, then 512 MB, then a remainder of 0
     * that prints as 0 bytes.
     */
    private String formatSize(long size) {
        String formatted;
        String result = "";
        long gigSize = 1073741824;
        if (size > gigSize) {
            long numGigs = size / gigSize;
            result = Long.valueOf(numGigs).toString() + getString(R.string.size_suffix_gb);
            size -= numGigs * gigSize;
        }
        long megSize = 1048576;
        if (size > megSize) {
            long numMegs = size / megSize;
            result = result + Long.valueOf(numMegs).toString() + getString(R.string.size_suffix_mb);
            size -= numMegs * megSize;
        }
        long kSize = 1024;
        if (size > kSize) {
            long numKbs = size / kSize;
            formatted = result + Long.valueOf(numKbs).toString() + getString(R.string.size_suffix_kb);
            size -= numKbs * 1024;
        } else {
            formatted = result + Long.valueOf(size).toString() + getString(R.string.size_suffix_bytes);
        }
        return formatted;
    }

    /**
     * Both factors are long before the multiplication, so large volumes don't overflow int
     * arithmetic.
     */
    public static long getAvailableBytes(String path) {
        StatFs stat = new StatFs(path);
        long blocks = stat.getAvailableBlocks();
        long blockSize = stat.getBlockSize();
        return blocks * blockSize;
    }

    final void returnFilePath(String path) {
        Intent result = new Intent();
        // The extra key must match the one ContactUsActivity reads.
        result.putExtra("FileBrowserActivity.filePathRet", path);
        setResult(RESULT_OK, result);
        finish();
    }
}
