/*
 * Lists Pelada entries in a RecyclerView and passes row taps to an optional OnItemClickListener.
 * onCreateViewHolder inflates linha_lista_peladas and registers the adapter itself as each row's
 * click listener. onBindViewHolder fills the name, the description and a letter badge, then stores
 * the Pelada as the row's tag. onClick reads that tag back and calls the listener 200 ms later.
 */
package br.com.dorvetia.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.util.Fonts;
import br.com.dorvetia.util.Utilitarios;

import java.util.List;

public class PeladaRecyclerViewAdapter extends RecyclerView.Adapter<PeladaRecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, so getItemCount and binding read the list's current contents.
     */
    private List<Pelada> peladaList;

    private OnItemClickListener onItemClickListener;
    private Context context;

    // Interface para eventos de clique
    public interface OnItemClickListener {
        void onItemClick(View itemView, Pelada pelada);
    }

    public PeladaRecyclerViewAdapter(List<Pelada> peladaList, Context context) {
        this.peladaList = peladaList;
        this.context = context;
    }

    // Seta listener de cliques nas linhas
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infla o layout para as linhas
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.linha_lista_peladas, parent, false);

        // Seta o listener de cliques nas linhas com a própria classe
        view.setOnClickListener(this);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Pelada pelada = peladaList.get(position);
        holder.tvNome.setText(pelada.getNome());
        Fonts.setMain(context, holder.tvNome);

        // An empty description shows the sem_descricao string resource instead of a blank line.
        if (pelada.getDescricao().equals("")){
            holder.tvDescricao.setText(R.string.sem_descricao);
        } else {
            holder.tvDescricao.setText(pelada.getDescricao());
        }

        // The badge letter is the upper-cased first character of the name, so "pelada da sexta"
        // gives "P". charAt(0) needs a name of at least one character; the letter is both the
        // badge text and the key passed to Utilitarios.getColorByName.
        String primeiraLetra = String.valueOf(pelada.getNome().toUpperCase().charAt(0));

        holder.tvBall.setBackgroundResource(Utilitarios.getColorByName(primeiraLetra));
        holder.tvBall.setText(primeiraLetra);
        Fonts.setMain(context, holder.tvBall);

        // Associa o objeto Pelada ao holder
        holder.itemView.setTag(pelada);
    }

    @Override
    public int getItemCount() {
        return peladaList.size();
    }

    @Override
    public void onClick(final View v) {
        // Dispara o evento de clique na linha
        if (onItemClickListener != null) {
            // The listener is checked at tap time but called 200 ms later through a Handler on the
            // current thread's looper. The Pelada is read from the tag at that later moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                        onItemClickListener.onItemClick(v, (Pelada) v.getTag());
                }
            }, 200);
        }
    }

    /**
     * Caches the three text views, found once per inflated row.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNome;
        public TextView tvDescricao;
        public TextView tvBall;

        public ViewHolder(View view) {
            super(view);
            tvNome = view.findViewById(R.id.tvItem);
            tvDescricao = view.findViewById(R.id.tvSubItem);
            tvBall = view.findViewById(R.id.tvBall);
        }
    }


}
