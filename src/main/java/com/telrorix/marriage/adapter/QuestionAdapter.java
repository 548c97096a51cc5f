/*
 * Binds each Question's title and answer text into an item_question row. The list is held as
 * given, so the caller must notify the adapter after changing it.
 */
package com.telrorix.marriage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorix.marriage.R;
import com.telrorix.marriage.bean.Question;

import java.util.ArrayList;

/** Customer-service questions, each with its answer below. */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not copied; changes made by the caller show up once the adapter is notified.
     */
    private final ArrayList<Question> questions;

    public QuestionAdapter(Context context, ArrayList<Question> questions) {
        this.context = context;
        this.questions = questions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind reads the question at that position afresh, so a recycled row shows the
        // current item.
        holder.title.setText(questions.get(position).getTitle());
        holder.content.setText(questions.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Looks up the two text views once per row instead of on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.question_title);
            content = itemView.findViewById(R.id.question_content);
        }
    }
}
