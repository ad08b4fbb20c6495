/*
 * Feeds a list of Partida entries, one per player in a match, into a list whose rows use a left or
 * right layout chosen by the direcao value given at construction. Each row shows the player's
 * abbreviated name, a photo loaded by Picasso, and icons for yellow and red cards, goals and
 * assists. All icons are hidden first, then shown only where the counts are positive. addJogador
 * and removejogador change the shared list in place and notify the view so the rows redraw.
 * getBgById maps the COR_ team color codes to gradient drawable resource ids.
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
import br.com.dorvetia.negocio.entidade.Partida;
import br.com.dorvetia.util.Fonts;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ListaJogadoresPartidaAdapter extends BaseAdapter {

	/**
	 * Team color codes 0 to 25 accepted by getBgById, each mapped to one gradient drawable there.
	 */
	public static final int COR_BRANCO = 0;
	public static final int COR_VERDE = 1;
	public static final int COR_AMARELO = 2;
	public static final int COR_PRETO = 3;
	public static final int COR_VERMELHO = 4;
	public static final int COR_AZUL = 5;
	public static final int COR_CINZA = 6;
	public static final int COR_ROSA = 7;
	public static final int COR_LARANJA = 8;
	public static final int COR_ROXO = 9;
	public static final int COR_AZUL_AMARELO = 10;
	public static final int COR_VERMELHO_PRETO_BRANCO = 11;
	public static final int COR_PRETO_VERMELHO = 12;
	public static final int COR_AZUL_VERMELHO = 13;
	public static final int COR_VERMELHO_AZUL_BRANCO = 14;
	public static final int COR_VERDE_BRANCO = 15;
	public static final int COR_VERMELHO_BRANCO = 16;
	public static final int COR_VERMELHO_VERDE = 17;
	public static final int COR_AMARELO_PRETO = 18;
	public static final int COR_AZUL_PRETO = 19;
	public static final int COR_VERDE_BRANCO_VERMELHO = 20;
	public static final int COR_VERMEHO_AMARELO = 21;
	public static final int COR_PRETO_LARANJA = 22;
	public static final int COR_AZUL_BRANCO = 23;
	public static final int COR_PRETO_VERDE = 24;
	public static final int COR_PRETO_BRANCO_VERDE = 25;

	/**
	 * Values for direcao: ESQUERDA selects the left row layout, and any other value, DIREITA
	 * included, selects the right one.
	 */
	public static final int ESQUERDA = 0;
	public static final int DIREITA = 1;

	@SuppressWarnings("unused")
	private int cor;
	/**
	 * Read only when a row is inflated, so all rows of one adapter share the same layout.
	 */
	private int direcao;
	/**
	 * This is the list object the caller passed in; the add and remove methods change it directly.
	 */
	private List<Partida> partidas;

	static class ViewHolder {
		TextView tvNome;
		ImageView imgCartaoAmarelo1;
		ImageView imgCartaoAmarelo2;
		ImageView imgCartaoVermelho;
		ImageView imgGols;
		ImageView imgAssistencias;
		ImageView imgFoto;
		TextView tvGols;
		TextView tvAssistencias;
	}

	public ListaJogadoresPartidaAdapter(List<Partida> partidas, int direcao, int cor) {

		this.partidas = partidas;
		this.direcao = direcao;
		this.cor = cor;
	}

	@Override
	public int getCount() {
		return partidas.size();
	}

	@Override
	public Object getItem(int position) {
		return partidas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the players' ids.
		return partidas.get(position).getPeladeiroId();
	}

	/**
	 * Inserts at position when it lies inside the list, shifting later rows down, and otherwise
	 * appends. With 3 rows, position 1 makes the player second and position 5 makes it fourth. A
	 * negative position passes the check and makes List.add throw IndexOutOfBoundsException.
	 */
	public void addJogador(Partida partida, int position) {

		if (position < this.partidas.size()) {
			this.partidas.add(position, partida);
		} else {
			this.partidas.add(partida);
		}
		notifyDataSetChanged();
	}

	/**
	 * Always appends to the end, then redraws.
	 */
	public void addJogador(Partida peladeiro) {
		partidas.add(peladeiro);
		notifyDataSetChanged();
	}

	/**
	 * Removes by index. An index outside the list throws from List.remove before any redraw.
	 */
	public void removejogador(int position) {
		partidas.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Partida partida = partidas.get(position);
		Context c = parent.getContext();

		ViewHolder holder;
		// Rows are inflated only when nothing can be reused. A recycled row already has the right
		// layout because direcao never changes after construction.
		if (convertView == null) {
			if (direcao == ESQUERDA) {
				convertView = LayoutInflater.from(c).inflate(R.layout.linha_lista_ordem_peladeiro_esq, null);
			} else {
				convertView = LayoutInflater.from(c).inflate(R.layout.linha_lista_ordem_peladeiro_dir, null);
			}
			holder = new ViewHolder();
			holder.tvNome = convertView.findViewById(R.id.tvItem);
			holder.imgFoto = convertView.findViewById(R.id.imgFoto);
			holder.imgCartaoAmarelo1 = convertView.findViewById(R.id.imgCartaoAmarelo1);
			holder.imgCartaoAmarelo2 = convertView.findViewById(R.id.imgCartaoAmarelo2);
			holder.imgCartaoVermelho = convertView.findViewById(R.id.imgCartaoVermelho);
			holder.imgGols = convertView.findViewById(R.id.imgGols);
			holder.tvGols = convertView.findViewById(R.id.tvGols);
			holder.tvAssistencias = convertView.findViewById(R.id.tvAssistencias);
			holder.imgAssistencias = convertView.findViewById(R.id.imgAssistencias);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvNome.setText(partida.getNomeAbreviado());
		Fonts.setMain(c, holder.tvNome);

		Picasso.with(c).load("file://" + partida.getCaminhoFoto())
				.placeholder(R.drawable.ic_no_user)
				.resizeDimen(R.dimen.foto_peladeiro_width, R.dimen.foto_peladeiro_height)
				.into(holder.imgFoto);

		// Everything is hidden first because a recycled row may still show icons from a previous
		// player. The checks below turn on only what this player has.
		holder.imgCartaoAmarelo1.setVisibility(View.GONE);
		holder.imgCartaoAmarelo2.setVisibility(View.GONE);
		holder.imgCartaoVermelho.setVisibility(View.GONE);
		holder.imgGols.setVisibility(View.GONE);
		holder.tvGols.setVisibility(View.GONE);
		holder.tvAssistencias.setVisibility(View.GONE);
		holder.imgAssistencias.setVisibility(View.GONE);

		// Two or more yellow cards show both icons, so 3 cards still show two. Exactly one shows
		// only the first icon, and zero shows none.
		if (partida.getQtdCartaoAmarelo() > 1) {
			holder.imgCartaoAmarelo1.setVisibility(View.VISIBLE);
			holder.imgCartaoAmarelo2.setVisibility(View.VISIBLE);
		} else if (partida.getQtdCartaoAmarelo() == 1) {
			holder.imgCartaoAmarelo1.setVisibility(View.VISIBLE);
		}

		// Any positive red card count shows a single icon.
		if (partida.getQtdCartaoVermelho() > 0) {
			holder.imgCartaoVermelho.setVisibility(View.VISIBLE);
		}

		// Goal and assist counts appear as numbers beside their icons only when they are above
		// zero.
		if (partida.getQtdGols() > 0) {
			holder.imgGols.setVisibility(View.VISIBLE);
			holder.tvGols.setVisibility(View.VISIBLE);
			holder.tvGols.setText(String.valueOf(partida.getQtdGols()));
		}

		if (partida.getQtdAssistencias() > 0) {
			holder.imgAssistencias.setVisibility(View.VISIBLE);
			holder.tvAssistencias.setVisibility(View.VISIBLE);
			holder.tvAssistencias.setText(String.valueOf(partida.getQtdAssistencias()));
		}

		return convertView;
	}

	/**
	 * Maps a COR_ code to its gradient drawable resource id. Codes outside 0 to 25 return 0, which
	 * Android never assigns as a resource id.
	 */
	public int getBgById(int corId) {
		switch (corId) {
			case COR_AMARELO:
				return R.drawable.linha_gradiente_amarelo;
			case COR_AZUL:
				return R.drawable.linha_gradiente_azul;
			case COR_VERDE:
				return R.drawable.gradiente_verde;
			case COR_VERMELHO:
				return R.drawable.gradiente_vermelho;
			case COR_BRANCO:
				return R.drawable.gradiente_branco;
			case COR_PRETO:
				return R.drawable.gradiente_preto;
			case COR_AZUL_AMARELO:
				return R.drawable.gradiente_azul_amarelo;
			case COR_CINZA:
				return R.drawable.gradiente_cinza;
			case COR_LARANJA:
				return R.drawable.gradiente_laranja;
			case COR_ROSA:
				return R.drawable.gradiente_rosa;
			case COR_ROXO:
				return R.drawable.gradiente_roxo;
			case COR_PRETO_VERMELHO:
				return R.drawable.gradiente_preto_vermelho;
			case COR_VERMELHO_AZUL_BRANCO:
				return R.drawable.gradiente_vermelho_azul_branco;
			case COR_VERMELHO_PRETO_BRANCO:
				return R.drawable.gradiente_vermelho_branco_preto;
			case COR_AZUL_VERMELHO:
				return R.drawable.gradiente_azul_vermelho;
			case COR_AMARELO_PRETO:
				return R.drawable.gradiente_amarelo_preto;
			case COR_VERMELHO_VERDE:
				return R.drawable.gradiente_vermelho_verde;
			case COR_VERMELHO_BRANCO:
				return R.drawable.gradiente_vermelho_branco;
			case COR_VERDE_BRANCO:
				return R.drawable.gradiente_verde_branco;
			case COR_AZUL_PRETO:
				return R.drawable.gradiente_azul_preto;
			case COR_VERDE_BRANCO_VERMELHO:
				return R.drawable.gradiente_verde_branco_vermelho;
			case COR_VERMEHO_AMARELO:
				return R.drawable.gradiente_vermelho_amarelo;
			case COR_PRETO_LARANJA:
				return R.drawable.gradiente_preto_laranja;
			case COR_AZUL_BRANCO:
				return R.drawable.gradiente_azul_branco;
			case COR_PRETO_VERDE:
				return R.drawable.gradiente_preto_verde;
			case COR_PRETO_BRANCO_VERDE:
				return R.drawable.gradiente_preto_branco_verde;
			default:
				return 0;
		}
	}
}
