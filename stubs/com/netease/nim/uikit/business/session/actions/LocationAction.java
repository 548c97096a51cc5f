// Stand-in for the NetEase UI kit's LocationAction: sends the device's last known location.
package com.netease.nim.uikit.business.session.actions;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class LocationAction extends BaseAction {
    public LocationAction() {
        super("位置");
    }

    @Override
    public void onClick() {
        // Sends the last known fix at once, where the UI kit's location action asks the app's
        // registered location provider.
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            for (String provider : manager.getProviders(true)) {
                if (location == null) location = manager.getLastKnownLocation(provider);
            }
        } catch (SecurityException e) {
            location = null;
        }
        if (location == null) {
            Toast.makeText(getActivity(), "无法获取位置", Toast.LENGTH_SHORT).show();
            return;
        }
        LocationAttachment attachment = new LocationAttachment(location.getLatitude(), location.getLongitude(), location.getLatitude() + "," + location.getLongitude());
        sendMessage(MessageBuilder.createMessage(getAccount(), getSessionType(), MsgTypeEnum.location, attachment));
    }
}
