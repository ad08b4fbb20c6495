/*
 * Feeds a list view with one row per player, showing abbreviated name, photo, active status, birth
 * date and how far this year's birthday is from today. getView inflates the row layout only when
 * no recycled view is passed in; otherwise it reuses the child views kept in the ViewHolder stored
 * as the row tag. Positions index straight into the list given at construction, so that list's
 * order is the display order.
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
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.Utilitarios;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AniversariantesAdapter extends BaseAdapter {

    private List<Peladeiro> peladeiros;

    public AniversariantesAdapter(List<Peladeiro> peladeiros) {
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
        Context ctx = parent.getContext();

        ViewHolder holder;
        // Only a new row pays for inflation and view lookups; recycled rows take the holder back
        // from the tag.
        if (convertView == null){
            LayoutInflater inflater = LayoutInflater.from(ctx);
            convertView = inflater.inflate(R.layout.linha_lista_aniversariantes, null);
            holder = new ViewHolder();
            holder.tvNome = convertView.findViewById(R.id.tvItem);
            holder.tvDataNascimento = convertView.findViewById(R.id.tvDataNascimento);
            holder.tvDias = convertView.findViewById(R.id.tvDias);
            holder.imgFoto = convertView.findViewById(R.id.imgFoto);
            holder.tvAtivo = convertView.findViewById(R.id.tvAtivo);

            holder.btnEmail = convertView.findViewById(R.id.btnEmail);
            holder.btnLigar = convertView.findViewById(R.id.btnLigar);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden first because a recycled row keeps the visibility an earlier player left. It is
        // shown only when the email is not the empty string, and a click sends to a recipient list
        // holding just this player's address.
        holder.btnEmail.setVisibility(View.GONE);
        if (!"".equals(peladeiro.getEmail())) {
            holder.btnEmail.setVisibility(View.VISIBLE);
            holder.btnEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> destinatarios = new ArrayList<>();
                    destinatarios.add(peladeiro.getEmail());
                    Utilitarios.enviarEmail(ctx, destinatarios, "", "", null);
                }
            });
        }

        holder.btnLigar.setVisibility(View.GONE);
        "".equals(peladeiro.getCelular());

        holder.tvNome.setText(peladeiro.getNomeAbreviado());
        Fonts.setMain(ctx, holder.tvNome);

        // The photo is read from a local file path, with the no-user image as placeholder, and
        // resized to the photo dimension resources.
        Picasso.with(ctx).load("file://" + peladeiro.getCaminhoFoto()).placeholder(R.drawable.ic_no_user).resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height).into(holder.imgFoto);

        // Zero means inactive and gets a red label; any other value counts as active and gets a
        // green one.
        if (peladeiro.getAtivo() == 0 ) {
            holder.tvAtivo.setText(R.string.inativo);
            holder.tvAtivo.setTextColor(ContextCompat.getColor(ctx, R.color.red));
        } else {
            holder.tvAtivo.setText(R.string.ativo);
            holder.tvAtivo.setTextColor(ContextCompat.getColor(ctx, R.color.green));
        }

        if (peladeiro.getDataNascimento() != null) {
            // Formatted with the date pattern set on the current pelada.
            holder.tvDataNascimento.setText(Utilitarios.dateToString(peladeiro.getDataNascimento(), PeladaSingleton.getInstance().getPelada(ctx).getFormatoData()));

            // Takes the birth date, keeping its time of day, and replaces only the year with the
            // current one. A birthday already past this year therefore stays in the past rather
            // than moving to next year.
            Date hoje = new Date();
            Calendar calData = Calendar.getInstance();
            calData.setTime(hoje);
            int anoAtual = calData.get(Calendar.YEAR);
            calData.setTime(peladeiro.getDataNascimento());
            calData.set(Calendar.YEAR, anoAtual);

            Date dataFesta = calData.getTime();

            int days = Utilitarios.daysBetween(hoje, dataFesta);

            String faltam;
            // Zero days is split by the instant: if this year's birthday instant is still after
            // now, the tomorrow text is shown, otherwise today. Other values map directly, e.g. 5
            // fills faltam_x_dias with "5" and -3 fills x_dias_atras with "3".
            if (days == 0) {
                if (dataFesta.after(hoje)) {
                    faltam = ctx.getString(R.string.amanha);
                } else {
                    faltam = ctx.getString(R.string.hoje);
                }
            } else if (days == 1) {
                faltam = ctx.getString(R.string.amanha);
            } else if (days == -1) {
                faltam = ctx.getString(R.string.ontem);
            } else if (days < 0) {
                faltam = String.format(ctx.getString(R.string.x_dias_atras), String.valueOf(Math.abs(days)));
            } else {
                faltam = String.format(ctx.getString(R.string.faltam_x_dias), String.valueOf(days));
            }
            holder.tvDias.setText(faltam);
        } else {
            // Both fields are cleared so a recycled row shows nothing left over from another
            // player.
            holder.tvDataNascimento.setText("");
            holder.tvDias.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvNome;
        TextView tvDataNascimento;
        TextView tvDias;
        TextView tvAtivo;
        ImageView imgFoto;
        ImageView btnEmail;
        ImageView btnLigar;
    }

}
