/*
 * A bottom sheet that lets the user pick a gift delay setting for one group and saves it to the
 * server. The setting is either a count or a time in minutes. show(int) chooses the mode, fills
 * the delays list and refreshes DelayAdapter. Tapping a row sends the chosen value with groupId
 * through HttpClient. On success it closes the dialog and reports the value to DelayListener. The
 * constructor runs onCreate, which binds titleView and adapter before show(int) writes to them.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.view.BottomDialogBase;
import com.telrorix.marriage.api.BaseResponseData;
import com.telrorix.marriage.api.HttpClient;
import com.telrorix.marriage.api.HttpInterface;

import java.util.ArrayList;

import toast.ToastUtil;

public class GroupGiftDelayDialog extends BottomDialogBase implements View.OnClickListener, AdapterView.OnItemClickListener {


    private final Context context;
    public TipDialog loadingDialog;
    public DelayListener listener;
    private final LayoutInflater inflater;
    public TextView titleView;
    public ListView listView;
    /**
     * Choices for the current mode, shared by the adapter and onItemClick; a row's position
     * indexes it directly.
     */
    final private ArrayList<Integer> delays = new ArrayList<>();
    public final long groupId;
    public DelayAdapter adapter;
    /**
     * 1 means delay count and 2 means delay time; show(int) sets it, and both the request and the
     * row text branch on it.
     */
    private int mode = 1;

    public GroupGiftDelayDialog(Context context, long groupId, DelayListener listener) {
        super(context);
        setContentView(R.layout.layout_bottom_group_gift_delay);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.groupId = groupId;
        this.listener = listener;
        onCreate();
    }

    /**
     * Also closes the loading dialog, so the single dismiss() in each success callback clears both
     * windows.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void onCreate() {
        loadingDialog = new TipDialog(context, "请稍等");
        titleView = findViewById(R.id.title);
        listView = findViewById(R.id.list);
        adapter = new DelayAdapter();
        listView.setAdapter(adapter);

        findViewById(R.id.cancel).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * The position indexes delays; for example, position 2 in mode 1 reads 100, sends
     * setGroupGiftDelayCount(100, groupId) and, on success, calls onDelayCountSelected(100). On
     * failure only the loading dialog closes, so the list stays open for another pick.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final int value = delays.get(position);
        loadingDialog.show();
        if (mode == 1) {
            HttpClient.setGroupGiftDelayCount(value, groupId, new HttpInterface() {
                @Override
                public void onFailure(String action, String desc, String error) {
                    loadingDialog.dismiss();
                    ToastUtil.error(context, desc).show();
                }

                @Override
                public void onSuccess(String action, BaseResponseData data) {
                    ToastUtil.success(context, "设置成功").show();
                    dismiss();

                    if (listener != null) {
                        listener.onDelayCountSelected(value);
                    }
                }
            });
        } else if (mode == 2) {
            HttpClient.setGroupGiftDelayTime(value, groupId, new HttpInterface() {
                @Override
                public void onFailure(String action, String desc, String error) {
                    loadingDialog.dismiss();
                    ToastUtil.error(context, desc).show();
                }

                @Override
                public void onSuccess(String action, BaseResponseData data) {
                    ToastUtil.success(context, "设置成功").show();
                    dismiss();

                    if (listener != null) {
                        listener.onDelayTimeSelected(value);
                    }
                }
            });
        }
    }

    /**
     * The list is cleared before refilling, so reopening in the other mode never mixes values:
     * mode 1 offers 10, 50, 100, 200 and mode 2 offers 5, 10, 15. Any other mode leaves the list
     * empty and the title unchanged.
     */
    public void show(int mode) {
        super.show();
        this.mode = mode;
        delays.clear();
        if (mode == 1) {
            titleView.setText("设置延迟数量");
            delays.add(10);
            delays.add(50);
            delays.add(100);
            delays.add(200);
        } else if (mode == 2) {
            titleView.setText("设置延迟时间");
            delays.add(5);
            delays.add(10);
            delays.add(15);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads delays from the enclosing dialog; each item id is just its position.
     */
    public class DelayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return delays.size();
        }

        @Override
        public Object getItem(int position) {
            return delays.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call rather than reusing convertView; mode 1 labels
            // the value as a count, any other mode as minutes.
            TextView textView = (TextView) inflater.inflate(R.layout.layout_delay_item, parent, false);
            textView.setText(mode == 1 ? "达" + delays.get(position) + "个延迟" : delays.get(position) + "分钟");
            return textView;
        }
    }

    /**
     * Only the callback matching the dialog's mode fires, and only after the server accepted the
     * value.
     */
    public interface DelayListener {
        void onDelayCountSelected(int delayCount);

        void onDelayTimeSelected(int delayTime);
    }
}
