/*
 * Feeds an assist ranking list, showing per row the place, abbreviated name, matches, assists,
 * assists per match and photo. The place is position plus one, so ranking depends on the caller
 * passing the list in order. Recycled rows reuse the views held in the ViewHolder tag, and every
 * field is rewritten for the current player so nothing carries over.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Peladeiro;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class AssistenciaAdapter extends BaseAdapter {

    private List<Peladeiro> peladeiros;

    public AssistenciaAdapter(List<Peladeiro> peladeiros) {
        this.peladeiros = peladeiros;
    }

    @Override
    public int getCount() {
        return this.peladeiros.size();
    }

    @Override
    public Object getItem(int position) {
        return this.peladeiros.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.peladeiros.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Peladeiro peladeiro = peladeiros.get(position);
        Context context = parent.getContext();

        ViewHolder holder;
        if (convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.linha_lista_assistencia, null);
            holder = new ViewHolder();
            holder.tvPosicao = convertView.findViewById(R.id.tvPosicao);
            holder.tvNome = convertView.findViewById(R.id.tvItem);
            holder.tvPartidas = convertView.findViewById(R.id.tvPartidas);
            holder.tvAssistencia = convertView.findViewById(R.id.tvAssistencias);
            holder.tvAJ = convertView.findViewById(R.id.tvAJ);
            holder.imgFoto = convertView.findViewById(R.id.imgFoto);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Assists per match default to 0 without assists. With assists but no matches, both the
        // divisor and the shown match count become 1, so 2 assists in 0 matches show 1 and 2.00,
        // while 3 assists in 4 matches show 0.75.
        int qtdPartidas = peladeiro.getQtdPartida();
        double aj = 0;
        if (peladeiro.getQtdAssistencia() > 0) {
            if (peladeiro.getQtdPartida() == 0)
                qtdPartidas = 1;

            aj = (double) peladeiro.getQtdAssistencia() / qtdPartidas;
        }

        // The top three places are drawn as a red oval with white text and the others as the
        // accent oval with black text. Each branch sets both background and color so a recycled
        // row never keeps the wrong style.
        if (position == 0 || position == 1 || position == 2) {
            holder.tvPosicao.setBackgroundResource(R.drawable.oval_red);
            holder.tvPosicao.setTextColor(context.getResources().getColor(R.color.branco));
        } else {
            holder.tvPosicao.setBackgroundResource(R.drawable.oval_accent);
            holder.tvPosicao.setTextColor(context.getResources().getColor(R.color.preto));
        }
        holder.tvPosicao.setText(String.valueOf(position + 1) + "º");
        holder.tvNome.setText(peladeiro.getNomeAbreviado());
        holder.tvPartidas.setText(String.valueOf(qtdPartidas));
        holder.tvAssistencia.setText(String.valueOf(peladeiro.getQtdAssistencia()));

        DecimalFormat format = new DecimalFormat("0.00");
        holder.tvAJ.setText(format.format(aj));

        // The photo comes from a local file path, with the no-user image as placeholder, and is
        // resized to the photo dimension resources.
        Picasso.with(context).load("file://" + peladeiro.getCaminhoFoto()).placeholder(R.drawable.ic_no_user).resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height).into(holder.imgFoto);

        return convertView;
    }

    static class ViewHolder {
        TextView tvPosicao;
        TextView tvNome;
        TextView tvPartidas;
        TextView tvAssistencia;
        TextView tvAJ;
        ImageView imgFoto;
    }

}
