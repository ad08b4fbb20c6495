/*
 * Lists teams with their description, an active or inactive label and a shirt image. The adapter
 * reads from the list given to its constructor and reuses recycled rows through a ViewHolder kept
 * in each row's tag.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.Utilitarios;

import java.util.List;

public class TimeAdapter extends BaseAdapter {

    List<Time> list;

    public TimeAdapter(List<Time> list) {
        super();
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by the team id.
        return list.get(position).getTimeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Time time = list.get(position);

        ViewHolder holder;
        View v = convertView;
        final Context context = parent.getContext();

        // Rows are inflated only when no recycled view is given. The holder is then stored in the
        // tag for reuse.
        if(v == null) {

            v = LayoutInflater.from(context).inflate(R.layout.linha_lista_times, null);

            holder = new ViewHolder();
            holder.tvDescricao = v.findViewById(R.id.tvDescricao);
            holder.tvAtivo = v.findViewById(R.id.tvAtivo);
            holder.imgCamisa = v.findViewById(R.id.imgCamisa);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        holder.tvDescricao.setText(time.getDescricao());

        Fonts.setMain(context, holder.tvDescricao);

        // Only an ativo value of 1 shows the active label in green. Any other value shows the
        // inactive label in red.
        if(time.getAtivo() == 1) {
            holder.tvAtivo.setText(context.getString(R.string.ativo));
            holder.tvAtivo.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else {
            holder.tvAtivo.setText(context.getString(R.string.inativo));
            holder.tvAtivo.setTextColor(ContextCompat.getColor(context, R.color.red));
        }

        // The looked-up drawable always replaces the previous image, so a null result clears it on
        // a recycled row.
        holder.imgCamisa.setImageDrawable(Utilitarios.getDrawableFromImageName(context, time.getImagem()));

        return v;
    }

    static class ViewHolder{
        TextView tvDescricao;
        TextView tvAtivo;
        ImageView imgCamisa;
    }

}
