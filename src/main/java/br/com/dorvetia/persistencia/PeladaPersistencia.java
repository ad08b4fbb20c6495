/*
 * Saves and loads pelada settings in tb_peladas: name, description, number and length of periods,
 * players per team, arrival order and draw flags, position and technical level options, date
 * format and goal limit. Lookup by id and lookup by name prefix both read the columns listed in
 * PeladaModelDB.COLUNAS and build a Pelada from them. Each method takes a handle from the shared
 * DatabaseCreate and closes it before returning.
 */
package br.com.dorvetia.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorvetia.negocio.entidade.Pelada;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;
import br.com.dorvetia.persistencia.repositorio.PeladaModelDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PeladaPersistencia
{
	/**
	 * Handle provider; each method gets and closes its own SQLiteDatabase.
	 */
	private DatabaseCreate db;
	
	public PeladaPersistencia(Context context)
	{
		db = new DatabaseCreate(context);
	}

	/**
	 * pelada_id is not put into the values, so the stored id is whatever the table assigns;
	 * getMaxPeladaId can read back the largest id present.
	 */
	public void inserir(Pelada pelada)
	{
		ContentValues values = new ContentValues();
		values.put("nome", pelada.getNome());
		values.put("descricao", pelada.getDescricao());
		values.put("qtd_tempo", pelada.getQtdTempo());
		values.put("duracao_tempo", pelada.getDuracaoTempo());
		values.put("num_jogadores", pelada.getNumJogadores());
        values.put("ordem_chegada", pelada.getOrdemChegada());
		values.put("considerar_posicao", pelada.getConsiderarPosicao());
        values.put("tela_partida_ativa", pelada.getTelaPartidaAtiva());
		values.put("contabiliza_gol_contra", pelada.getContabilizaGolContra());
		values.put("nivel_tecnico", pelada.getNivelTecnico());
        values.put("formato_data", pelada.getFormatoData());
        values.put("ordem_chegada_sem_sorteio", pelada.getOrdemChegadaSemSorteio());
		// The value from getLimiteGolsEquipe is stored in limite_gols_partida, and both read
		// methods take it from that column.
		values.put("limite_gols_partida", pelada.getLimiteGolsEquipe());

        SQLiteDatabase dbWriter = db.getDatabase();
        dbWriter.insertOrThrow("tb_peladas", "", values);
		dbWriter.close();
	}
	
	/**
	 * Writes every settings column of the row whose pelada_id equals the entity's id, which is
	 * passed as a bound argument.
	 */
	public void atualizar(Pelada pelada)
	{
		String ids[] = new String[1];
        ids[0] = String.valueOf(pelada.getId());

		ContentValues values = new ContentValues();
		values.put("nome", pelada.getNome());
		values.put("descricao", pelada.getDescricao());
		values.put("qtd_tempo", pelada.getQtdTempo());
		values.put("duracao_tempo", pelada.getDuracaoTempo());
		values.put("num_jogadores", pelada.getNumJogadores());
        values.put("ordem_chegada", pelada.getOrdemChegada());
		values.put("considerar_posicao", pelada.getConsiderarPosicao());
        values.put("tela_partida_ativa", pelada.getTelaPartidaAtiva());
		values.put("contabiliza_gol_contra", pelada.getContabilizaGolContra());
		values.put("nivel_tecnico", pelada.getNivelTecnico());
        values.put("formato_data", pelada.getFormatoData());
        values.put("ordem_chegada_sem_sorteio", pelada.getOrdemChegadaSemSorteio());
		values.put("limite_gols_partida", pelada.getLimiteGolsEquipe());

        SQLiteDatabase dbWriter = db.getDatabase();
        dbWriter.update("tb_peladas", values, "pelada_id=?", ids);
		dbWriter.close();
	}
	
	public void deletar(int id)
	{
		SQLiteDatabase dbWriter = db.getDatabase();
		dbWriter.delete("tb_peladas", "pelada_id="+String.valueOf(id), null);
		dbWriter.close();
	}
	
	/**
	 * Returns null when no row has the id. The query selects only PeladaModelDB.COLUNAS, so any
	 * column read below that is missing from that array makes getColumnIndexOrThrow throw
	 * IllegalArgumentException.
	 */
	public Pelada pesquisar(int id)
	{
		SQLiteDatabase dbReader = db.getDatabase();
		Cursor cursor = dbReader.query("tb_peladas", PeladaModelDB.COLUNAS, "pelada_id="+String.valueOf(id), null, null, null, null);
		
		Pelada pelada = null;
		if(cursor.getCount() > 0)
		{
			cursor.moveToFirst();
			pelada = new Pelada(cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")),
						cursor.getString(cursor.getColumnIndexOrThrow("nome")),
						cursor.getString(cursor.getColumnIndexOrThrow("descricao")),
						cursor.getInt(cursor.getColumnIndexOrThrow("qtd_tempo")),
						cursor.getInt(cursor.getColumnIndexOrThrow("duracao_tempo")),
						cursor.getInt(cursor.getColumnIndexOrThrow("num_jogadores")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("ordem_chegada")),
						cursor.getInt(cursor.getColumnIndexOrThrow("considerar_posicao")),
						cursor.getInt(cursor.getColumnIndexOrThrow("tela_partida_ativa")),
						cursor.getInt(cursor.getColumnIndexOrThrow("contabiliza_gol_contra")),
						cursor.getInt(cursor.getColumnIndexOrThrow("nivel_tecnico")),
                        cursor.getString(cursor.getColumnIndexOrThrow("formato_data")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("ordem_chegada_sem_sorteio")),
						cursor.getInt(cursor.getColumnIndexOrThrow("limite_gols_partida")));
		}
		cursor.close();
		dbReader.close();
		
		return pelada;
	}

    public List<Pelada> pesquisar(String pesquisa)
    {
        List<Pelada> _lista = new ArrayList<Pelada>();

        SQLiteDatabase dbReader = db.getDatabase();
        String where = null;
        String[] whereArgs = null;
        // An empty search leaves the filter and its arguments null, which returns every pelada.
        // Otherwise the match is a case-insensitive prefix: "fut" becomes "FUT%" and is compared
        // with UPPER(nome). A null pesquisa throws NullPointerException at equals.
        if(!pesquisa.equals(""))
        {
            where = "UPPER(nome) LIKE ?";
            whereArgs = new String[]{pesquisa.toUpperCase(Locale.getDefault()) + "%"};
        }
        // No ORDER BY is given, so rows come back in SQLite's own order.
        Cursor cursor = dbReader.query("tb_peladas", PeladaModelDB.COLUNAS, where, whereArgs, null, null, null);

        while(cursor.moveToNext())
        {
            Pelada pelada = new Pelada(cursor.getInt(cursor.getColumnIndexOrThrow("pelada_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("nome")),
                    cursor.getString(cursor.getColumnIndexOrThrow("descricao")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("qtd_tempo")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("duracao_tempo")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("num_jogadores")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("ordem_chegada")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("considerar_posicao")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("tela_partida_ativa")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("contabiliza_gol_contra")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("nivel_tecnico")),
                    cursor.getString(cursor.getColumnIndexOrThrow("formato_data")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("ordem_chegada_sem_sorteio")),
					cursor.getInt(cursor.getColumnIndexOrThrow("limite_gols_partida")));
            _lista.add(pelada);
        }
        cursor.close();

        dbReader.close();

        return _lista;
    }

	/**
	 * Returns the largest pelada_id from the MAX aggregate, aliased TOTAL so it can be read by
	 * name. The aggregate always yields one row; with ids 1, 2 and 5 present, it returns 5.
	 */
	public int getMaxPeladaId()
	{
		int id = 0;
		
		String sql = "SELECT MAX(pelada_id) AS TOTAL FROM tb_peladas";
		
		SQLiteDatabase dbReader = db.getDatabase();
		Cursor c = dbReader.rawQuery(sql, null);
		if(c.getCount() > 0)
		{
			c.moveToFirst();
			id = c.getInt(c.getColumnIndexOrThrow("TOTAL"));
		}
		c.close();
		dbReader.close();
		
		return id;
	}
}
