/*
 * Feeds a list view with one ranked row per Peladeiro, in the list's own order, showing place
 * number, short name, yellow and red card counts and a photo. getView inflates a row only when no
 * recycled view is offered, caches its child views in a ViewHolder stored as the view's tag, and
 * rewrites every field on each call so recycled rows show the current item.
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

import java.util.List;

public class CartoesAdapter extends BaseAdapter {

    /**
     * Held by reference as given; count, item and id lookups all read it directly, so a null list
     * fails in getCount.
     */
    private List<Peladeiro> peladeiros;

    public CartoesAdapter(List<Peladeiro> peladeiros) {
        this.peladeiros = peladeiros;
    }

    @Override
    public int getCount() {
        return peladeiros.size();
    }


    @Override
    public Object getItem(int position) {
        return peladeiros.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Uses the player's own id, so row ids follow the entity rather than its position.
        return peladeiros.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Peladeiro peladeiro = peladeiros.get(position);
        Context context = parent.getContext();

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent view, so layout params declared on the row's root element
            // are not applied.
            convertView = inflater.inflate(R.layout.linha_lista_cartoes, null);

            holder = new ViewHolder();
            holder.tvPosicao = convertView.findViewById(R.id.tvPosicao);
            holder.tvNome = convertView.findViewById(R.id.tvItem);
            holder.tvCartaoAmarelo = convertView.findViewById(R.id.tvCartaoAmarelo);
            holder.tvCartaoVermelho = convertView.findViewById(R.id.tvCartaoVermelho);

            holder.imgFoto = convertView.findViewById(R.id.imgFoto);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // The first three places get a red oval with white text; every later place gets the accent
        // oval with black text. Both branches set both values so a recycled row never keeps a
        // podium style.
        if (position == 0 || position == 1 || position == 2) {
            holder.tvPosicao.setBackgroundResource(R.drawable.oval_red);
            holder.tvPosicao.setTextColor(context.getResources().getColor(R.color.branco));

        } else {
            holder.tvPosicao.setBackgroundResource(R.drawable.oval_accent);
            holder.tvPosicao.setTextColor(context.getResources().getColor(R.color.preto));
        }

        // Place is the zero-based position plus one, e.g. position 3 shows "4º".
        holder.tvPosicao.setText(String.valueOf(position + 1) + "º");
        holder.tvNome.setText(peladeiro.getNomeAbreviado());
        holder.tvCartaoAmarelo.setText(String.valueOf(peladeiro.getQtdCartaoAmarelo()));
        holder.tvCartaoVermelho.setText(String.valueOf(peladeiro.getQtdCartaoVermelho()));

        String nomeArquivo = peladeiro.getCaminhoFoto();
        // Loads the photo from the player's local file path, showing the no-user image until it
        // arrives, resized to the photo dimensions.
        Picasso.with(context)
                .load("file://" + nomeArquivo)
                .placeholder(R.drawable.ic_no_user)
                .resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height)
                .into(holder.imgFoto);

        return convertView;
    }


    static class ViewHolder {
        TextView tvPosicao;
        TextView tvNome;
        TextView tvCartaoAmarelo;
        TextView tvCartaoVermelho;
        ImageView imgFoto;
    }
}
