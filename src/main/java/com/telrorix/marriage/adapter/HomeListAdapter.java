/*
 * Shows a home feed of matchmakers, each row with avatar, nickname, optional age and city, a group
 * count and optional matchmaker info. A tap on the row opens the matchmaker screen by aes id,
 * while a tap inside the info area opens the user profile instead.
 */
package com.telrorix.marriage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.utils.AvaterUtils;
import com.telrorix.marriage.R;
import com.telrorix.marriage.activity.MatchMarkerActivity;
import com.telrorix.marriage.bean.HomeMatcher;
import com.telrorix.marriage.nim_activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.MatchViewHolder>{

    public final Activity activity;
    public final List<HomeMatcher> matches;

    /**
     * The constructor takes an ArrayList but stores it as a List, and makes no copy, so the
     * caller's changes show up here.
     */
    public HomeListAdapter(Activity activity, ArrayList<HomeMatcher> matches) {
        this.activity = activity;
        this.matches = matches;
    }

    @Override
    public void onBindViewHolder(@NonNull MatchViewHolder holder, int position) {
        HomeMatcher match = matches.get(position);
        holder.bind(match);
    }

    @NonNull
    @Override
    public MatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_list, parent, false);
        return new MatchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    public class MatchViewHolder extends RecyclerView.ViewHolder {

        public final ImageView avatarView;
        public final TextView nicknameView;
        public final TextView ageView;
        public final TextView cityView;
        public final TextView groupCountView;
        public final TextView matchmakerInfoView;
        public final LinearLayout infoLayout;

        public MatchViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            ageView = itemView.findViewById(R.id.age);
            cityView = itemView.findViewById(R.id.city);
            groupCountView = itemView.findViewById(R.id.group_count);
            matchmakerInfoView = itemView.findViewById(R.id.matchmaker_info);
            infoLayout = itemView.findViewById(R.id.info_layout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the row's current item is the one
                    // opened.
                    HomeMatcher matcher = matches.get(getBindingAdapterPosition());
                    MatchMarkerActivity.start(activity, matcher.getAesId());
                }
            });

            // 详细资料
            infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info layout has its own click listener, so it takes taps inside it;
                    // those open the profile rather than the matchmaker screen.
                    HomeMatcher matcher = matches.get(getBindingAdapterPosition());
                    // The Integer bean id is unboxed and widened to long, for example 1024 becomes
                    // 1024L, and passed along with the aes id.
                    UserProfileActivity.start(activity, (long) matcher.getBeanId().intValue(), matcher.getAesId());
                }
            });
        }

        /**
         * Each optional view is set to visible or gone on every bind. Holders are recycled, so a
         * view hidden for one row would otherwise stay hidden for the next.
         */
        public void bind(HomeMatcher matcher) {
            AvaterUtils.loadAvater(activity, matcher.getAvatar(), avatarView);
            nicknameView.setText(matcher.getNickName());
            if (matcher.getAge() != null) {
                ageView.setVisibility(View.VISIBLE);
                // A non-null age is shown with a suffix, so 28 becomes "28岁"; a null age hides the
                // view.
                ageView.setText(matcher.getAge() + "岁");
            } else {
                ageView.setVisibility(View.GONE);
            }
            // The group count always shows; for example 3 gives "拥有群组：3".
            groupCountView.setText("拥有群组：" + matcher.getGroupCount());

            // TextUtils.isEmpty treats null and "" alike, so either one hides the city, and the
            // matchmaker info below follows the same rule.
            if (TextUtils.isEmpty(matcher.getCity())) {
                cityView.setVisibility(View.GONE);
            } else {
                cityView.setVisibility(View.VISIBLE);
                cityView.setText(matcher.getCity());
            }

            if (TextUtils.isEmpty(matcher.getMatchmakerInfo())) {
                matchmakerInfoView.setVisibility(View.GONE);
            } else {
                matchmakerInfoView.setVisibility(View.VISIBLE);
                matchmakerInfoView.setText(matcher.getMatchmakerInfo());
            }
        }
    }
}
