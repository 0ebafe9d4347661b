/*
 * Lists a day's programmes through a BaseAdapter, reusing row views, and marks the one that is
 * playing. setPlayingProgram stores that programme and asks the list to redraw, after which
 * getView compares each row's name with it.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylario.software.R;
import com.cylario.software.entity.RadioDetail;

import java.util.List;

/**
 * A day's programmes of a channel, the one playing now marked.
 */
public class RadioProgramListAdapter extends BaseAdapter {
    private final Context context;
    private final List<RadioDetail.Program> programs;
    /**
     * Null until setPlayingProgram is called; while it is null no row is marked.
     */
    private RadioDetail.Program playingProgram;

    public RadioProgramListAdapter(Context context, List<RadioDetail.Program> programs) {
        this.context = context;
        this.programs = programs;
    }

    public void setPlayingProgram(RadioDetail.Program playingProgram) {
        this.playingProgram = playingProgram;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
        return programs == null ? 0 : programs.size();
    }

    @Override
    public RadioDetail.Program getItem(int position) {
        return programs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full, text and selected state, so nothing from its last
        // programme survives.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.radio_program_item, parent, false);
        RadioDetail.Program program = getItem(position);
        TextView time = view.findViewById(R.id.time);
        TextView name = view.findViewById(R.id.name);
        time.setText(program.getStart_time() + " - " + program.getEnd_time());
        name.setText(program.getName());
        // Matching is by name only: two programmes with the same name both show as playing, and
        // one with a null name never does.
        boolean playing = playingProgram != null && program.getName() != null
                && program.getName().equals(playingProgram.getName());
        time.setSelected(playing);
        name.setSelected(playing);
        return view;
    }
}
