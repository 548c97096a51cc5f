/*
 * Lists contacts by name and phone, each with one action button whose label and effect depend on
 * the contact's type string. bind chooses the label and the holder's click listener chooses the
 * action, both by the same type values, so the two must change together. Type "0" opens a user
 * profile, "1" opens an SMS compose screen with an invitation text, and "2" opens a private chat.
 * Any other type gets a fourth label, and its button does nothing.
 */
package com.telrorix.marriage.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.session.SessionCustomizations;

import com.telrorix.marriage.R;
import com.telrorix.marriage.bean.LocalContactBean;
import com.telrorix.marriage.nim_activity.UserProfileActivity;

import java.util.ArrayList;

public class LocalContactAdapter extends RecyclerView.Adapter<LocalContactAdapter.ContactViewHolder> {

    /**
     * The caller's list, read by position on each bind and each click.
     */
    private final ArrayList<LocalContactBean> contacts;
    private final Context context;

    public LocalContactAdapter(Context context, ArrayList<LocalContactBean> contactBeans) {
        this.context = context;
        contacts = contactBeans;
    }


    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.contact_item_layout, parent, false);
        ContactViewHolder holder = new ContactViewHolder(item);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        holder.bind(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder{
        final TextView nameView;
        final TextView phoneView;
        final TextView actionView;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.contact_item_name);
            phoneView = itemView.findViewById(R.id.contact_item_phone);
            actionView = itemView.findViewById(R.id.contact_item_action);

            // Set once per holder, so the contact is looked up by adapter position when the tap
            // happens.
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalContactBean contact = contacts.get(getAdapterPosition());
                    if("0".equals(contact.getType())){
                        // The profile is opened with both the contact's beanId and its aesId.
                        UserProfileActivity.start(context, contact.getBeanId(), contact.getAesId());
                    }else if("1".equals(contact.getType())){
                        // A smsto URI with ACTION_SENDTO hands off to an SMS app with the phone
                        // number as recipient, and the sms_body extra pre-fills the message.
                        Uri uri = Uri.parse("smsto:" + contact.getPhone());
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        intent.putExtra("sms_body", "Hi，我正在使用报喜鸟APP，你也来找属于你的缘分吧！下载链接：https://download.example");
                        context.startActivity(intent);
                    }else if("2".equals(contact.getType())){
                        // The numeric beanId is turned into a String to serve as the chat account
                        // id.
                        SessionCustomizations.startP2pChat(context, String.valueOf(contact.getBeanId()));
                    }
                }
            });
        }

        public void bind(LocalContactBean contactBean) {
            phoneView.setText(contactBean.getPhone());
            nameView.setText(contactBean.getName());

            // These labels mirror the click branches. The else case also covers a null type,
            // because "0".equals(null) is false.
            if("0".equals(contactBean.getType())){
                actionView.setText("加好友");
            }else if("1".equals(contactBean.getType())){
                actionView.setText("邀请下载");
            }else if("2".equals(contactBean.getType())){
                actionView.setText("聊天");
            }else{
                actionView.setText("已邀请");
            }
        }
    }
}
