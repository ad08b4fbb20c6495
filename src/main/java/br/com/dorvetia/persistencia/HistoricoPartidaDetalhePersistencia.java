/*
 * Inserts, updates, deletes and lists detail rows of the tb_historico_partidas_detalhes SQLite
 * table, one row per recorded match action with its team, action type, time and an optional
 * auxiliary player. Each public method gets a database from DatabaseCreate, runs one statement and
 * closes the database before returning, so no connection is kept between calls. Writes copy the
 * public fields of a HistoricoPartidaDetalhe into ContentValues. The read joins the table with
 * tb_peladeiros, so each returned object also carries the player's name and photo path.
 */
package br.com.dorvetia.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorvetia.negocio.entidade.HistoricoPartidaDetalhe;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;

import java.util.ArrayList;
import java.util.List;

/** Histórico da partida - Detalhes persistencia */
public class HistoricoPartidaDetalhePersistencia {
    
    private DatabaseCreate db;
    
    /**
     * Table-name prefixes ending in a dot, used to qualify columns in the join, where both tables
     * have pelada_id and peladeiro_id.
     */
    private String aliasHistorico;
    private String aliasPeladeiro;
    
    public HistoricoPartidaDetalhePersistencia(Context context) {
        db = new DatabaseCreate(context);
        
        aliasHistorico = "tb_historico_partidas_detalhes" +".";
        aliasPeladeiro = "tb_peladeiros" +".";
    }
    
    // INSERT
    public void inserir(HistoricoPartidaDetalhe obj){
        // Mapeando os dados do objeto para o ContentValues
        ContentValues values = new ContentValues();
        values.put("data_hora", obj.dataHora);
        values.put("pelada_id", obj.peladaId);
        values.put("peladeiro_id", obj.peladeiroId);
        // An auxiliary player id of -1 is stored as SQL NULL, and pesquisar turns NULL back into
        // -1, so the value survives a save and reload.
        if(obj.peladeiroAuxId == -1){
            values.putNull("peladeiro_aux_id");
        }
        else{
            values.put("peladeiro_aux_id", obj.peladeiroAuxId);
        }
        values.put("time", obj.time);
        values.put("tipo_acao", obj.tipoAcao);
        values.put("tempo", obj.tempo);
        
        // Pegando o database
        SQLiteDatabase database = db.getDatabase();
        // Inserindo o ContentValues no database
        database.insertOrThrow("tb_historico_partidas_detalhes", "", values);
        // Fecando o database
        database.close();
    }
    
    // UPDATE
    public void atualizar(HistoricoPartidaDetalhe obj){
        int idPelada = obj.peladaId;
        
        // Mapeando os dados do objeto para o ContentValues
        ContentValues values = new ContentValues();
        // The update matches by id alone, and data_hora, pelada_id and peladeiro_id are not put in
        // values, so those columns keep their stored values.
        final String where = "id" +"=?";
        String[] whereArgs = { String.valueOf(obj.id) };
        // Same -1 to NULL rule as inserir, so an update can also clear an auxiliary player that
        // was set before.
        if(obj.peladeiroAuxId == -1){
            values.putNull("peladeiro_aux_id");
        }
        else{
            values.put("peladeiro_aux_id", obj.peladeiroAuxId);
        }
        values.put("time", obj.time);
        values.put("tipo_acao", obj.tipoAcao);
        values.put("tempo", obj.tempo);
        
        // Pegando o database
        SQLiteDatabase database = db.getDatabase();
        // Atualizando
        database.update("tb_historico_partidas_detalhes", values, where, whereArgs);
        // Fecando o database
        database.close();
    }
    
    // DELETE
    public void deletar(int idObj){
        // Pegando o database
        SQLiteDatabase database = db.getDatabase();
        // Deletando
        database.delete("tb_historico_partidas_detalhes", ("id" +"="+ String.valueOf(idObj)), null);
        // Fecando o database
        database.close();
    }
    
    // SELECT
    public List<HistoricoPartidaDetalhe> pesquisar(int idPelada, long dataHora){
        // getSql ends after the join clause with a trailing space, so the WHERE text can be added
        // straight after it.
        String sql = this.getSql();
        // Both filters are exact matches, so only actions of this pelada with exactly this
        // data_hora value are returned.
        sql += " WHERE "+ aliasHistorico + "pelada_id" +"="+ String.valueOf(idPelada);
        sql += " AND "+ aliasHistorico + "data_hora" +"="+ String.valueOf(dataHora);
        // Adicionando o order by
        sql += " ORDER BY "+ aliasHistorico + "data_hora";
        
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Executando a pesquisa
        Cursor cursor = database.rawQuery(sql, null);
        
        // When no row matches, the result is an empty list, not null.
        List<HistoricoPartidaDetalhe> lista = new ArrayList<HistoricoPartidaDetalhe>();
        // Mapeando do cursor para o objeto
        // Percorrendo todos os registros do cursor
        while(cursor.moveToNext()){
            // Criando o objeto
            HistoricoPartidaDetalhe obj = new HistoricoPartidaDetalhe(cursor.getInt( cursor.getColumnIndexOrThrow("id") ),
                                                                      cursor.getLong( cursor.getColumnIndexOrThrow("data_hora") ),
                                                                      cursor.getInt( cursor.getColumnIndexOrThrow("pelada_id") ),
                                                                      cursor.getInt( cursor.getColumnIndexOrThrow("peladeiro_id") ),
                                                                      cursor.isNull( cursor.getColumnIndexOrThrow("peladeiro_aux_id") ) ? -1 : cursor.getInt( cursor.getColumnIndexOrThrow("peladeiro_aux_id") ),
                                                                      cursor.getInt( cursor.getColumnIndexOrThrow("time") ),
                                                                      cursor.getInt( cursor.getColumnIndexOrThrow("tipo_acao") ),
                                                                      cursor.getInt( cursor.getColumnIndexOrThrow("tempo") ),
                                                                      cursor.getString( cursor.getColumnIndexOrThrow("nome") ),
                                                                      cursor.getString( cursor.getColumnIndexOrThrow("caminho_foto") ));
            // adicionando o objeto na lista de objetos
            lista.add(obj);
        }
        
        // Fechando o cursor
        cursor.close();
        // Fecando o database
        database.close();
        // Retornando a lista de objetos
        return lista;
    }
    
    /**
     * Builds the SELECT and INNER JOIN part of the query without any filter. Because the join is
     * inner, a detail row whose player has no matching tb_peladeiros row is left out of the
     * results.
     */
    private String getSql(){
        
        // Montando o SQL
        String sql = "SELECT "+ this.aliasHistorico + "id" +", ";
        sql += this.aliasHistorico + "data_hora" +", ";
        sql += this.aliasHistorico + "pelada_id" +", ";
        sql += this.aliasHistorico + "peladeiro_id" +", ";
        sql += this.aliasHistorico + "peladeiro_aux_id" +", ";
        sql += this.aliasHistorico + "time" +", ";
        sql += this.aliasHistorico + "tipo_acao" +", ";
        sql += this.aliasHistorico + "tempo" +", ";
        // The player's nome and caminho_foto are the two extra values passed to the
        // HistoricoPartidaDetalhe constructor in pesquisar.
        sql += this.aliasPeladeiro + "nome" +", ";
        sql += this.aliasPeladeiro + "caminho_foto" +" FROM "+ "tb_historico_partidas_detalhes" +" INNER JOIN "+ "tb_peladeiros" +" ON (";
        // The player row is matched on the pair pelada_id and peladeiro_id. As a result, the same
        // peladeiro_id under another pelada does not join and cannot add a duplicate row.
        sql += this.aliasHistorico + "pelada_id" +" = "+ this.aliasPeladeiro + "pelada_id" +" AND ";
        sql += this.aliasHistorico + "peladeiro_id" +" = "+ this.aliasPeladeiro + "peladeiro_id" +") ";
        
        // Retornando o SQL
        return sql;
    }
    
}
