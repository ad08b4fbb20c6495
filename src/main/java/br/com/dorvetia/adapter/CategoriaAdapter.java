/*
 * Feeds a list view with one row per Categoria, showing its description and whether it counts as
 * income or expense. Rows are inflated once and their views cached in a ViewHolder tag; each
 * getView call rewrites both text views and the type colour so recycled rows carry nothing from
 * their previous item.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Categoria;
import br.com.dorvetia.util.Fonts;

import java.util.List;

public class CategoriaAdapter extends BaseAdapter {

    List<Categoria> list;

    public CategoriaAdapter(List<Categoria> list) {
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
        // Row id is the category's own id, not its position.
        return list.get(position).getCategoriaId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Categoria categoria = list.get(position);

        Context context = parent.getContext();

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.linha_lista_categorias, null);

            holder = new ViewHolder();
            holder.tvDescricao = convertView.findViewById(R.id.tvItem);
            holder.tvTipo = convertView.findViewById(R.id.tvSubItem);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvDescricao.setText(categoria.getDescricao());
        // Font is applied on every bind, so it holds for both new and recycled rows.
        Fonts.setMain(context, holder.tvDescricao);

        // Type 0 is shown as income in light green; any other value, not only 1, is shown as
        // expense in red.
        if (categoria.getTipo() == 0) {
            holder.tvTipo.setText(context.getString(R.string.receita));
            holder.tvTipo.setTextColor(context.getResources().getColor(R.color.light_green));
        } else {
            holder.tvTipo.setText(context.getString(R.string.despesa));
            holder.tvTipo.setTextColor(context.getResources().getColor(R.color.red));
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tvDescricao;
        TextView tvTipo;
    }
}
