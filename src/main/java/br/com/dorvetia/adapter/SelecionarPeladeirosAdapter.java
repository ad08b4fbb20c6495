/*
 * Lists players with a checkbox each, for picking a subset. Selection state lives in each
 * PeladeiroSelecionado object, not in the views. getView copies it to the checkbox on every bind,
 * clickItem flips it for one row, clickAllItens sets it for every player, and getSelecionados
 * gathers the checked players in list order.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.PeladeiroSelecionado;
import br.com.dorvetia.util.Fonts;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SelecionarPeladeirosAdapter extends BaseAdapter {

    private List<PeladeiroSelecionado> peladeiros;

    public SelecionarPeladeirosAdapter(List<PeladeiroSelecionado> peladeiros) {
        super();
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
        // Rows are identified by the player id.
        return peladeiros.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PeladeiroSelecionado peladeiro = peladeiros.get(position);

        ViewHolder holder;
        View v = convertView;
        final Context context = parent.getContext();

        if(v == null) {

            v = LayoutInflater.from(context).inflate(R.layout.linha_lista_selecionar_peladeiros, null);

            holder = new ViewHolder();
            holder.tvNome = v.findViewById(R.id.tvItem);
            holder.imgFoto = v.findViewById(R.id.imgFoto);
            holder.cbSelecinado = v.findViewById(R.id.cbSelecionado);
            // The checkbox does not handle clicks itself, so a tap goes to the row and the state
            // changes only through clickItem.
            holder.cbSelecinado.setClickable(false);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        holder.tvNome.setText(peladeiro.getNomeAbreviado());
        // The checked state is reapplied from the model on every bind, so a recycled row shows
        // this player's state and not the previous one's.
        holder.cbSelecinado.setChecked(peladeiro.isSelecionado());

        Picasso.with(context).load("file://" + peladeiro.getCaminhoFoto())
                .placeholder(R.drawable.ic_no_user)
                .resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height)
                .into(holder.imgFoto);

        Fonts.setMain(context, holder.tvNome);

        return v;
    }

    static class ViewHolder{
        TextView tvNome;
        ImageView imgFoto;
        CheckBox cbSelecinado;
    }

    /**
     * Returns a new list holding the selected players in their list order. It is empty when none
     * is selected.
     */
    public ArrayList<PeladeiroSelecionado> getSelecionados() {
        ArrayList<PeladeiroSelecionado> peladeirosSelecionados = new ArrayList<>();

        for(int index = 0; index < peladeiros.size(); index++) {
            if(peladeiros.get(index).isSelecionado()) {
                peladeirosSelecionados.add(peladeiros.get(index));
            }
        }
        return peladeirosSelecionados;
    }

    /**
     * The given view must be the row for this position, since its checkbox is searched there. The
     * checkbox and model are flipped together, so no full refresh is needed.
     */
    public void clickItem(int position, View v) {
        CheckBox cbSelecionado = v.findViewById(R.id.cbSelecionado);
        boolean selecionado = !cbSelecionado.isChecked();
        cbSelecionado.setChecked(selecionado);
        ((PeladeiroSelecionado) getItem(position)).setSelecionado(selecionado);
    }

    /**
     * Sets every player to the same state, then notifies the list so visible rows rebind and their
     * checkboxes follow the model.
     */
    public void clickAllItens(boolean selecionado) {
        for(int index = 0; index < peladeiros.size(); index++) {
            peladeiros.get(index).setSelecionado(selecionado);
        }
        notifyDataSetChanged();
    }

}
