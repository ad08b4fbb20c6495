package br.com.dorvetia.persistencia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.dorvetia.negocio.entidade.HistoricoPartidaEscalacao;
import br.com.dorvetia.persistencia.repositorio.DatabaseCreate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Histórico da partida - Escalacao persistencia */
public class HistoricoPartidaEscalacaoPersistencia {
    
    /**
     * Helper that opens the database; each method closes its own connection.
     */
    private DatabaseCreate db;
    
    /**
     * Table prefix for the join built in getSql. Both tables share pelada_id and peladeiro_id, so
     * columns must be qualified.
     */
    private String aliasHistorico;
    private String aliasPeladeiro;
    
    /**
     * Builds the helper and the "table." prefixes used in the joined query.
     */
    public HistoricoPartidaEscalacaoPersistencia(Context context) {
        db = new DatabaseCreate(context);
        
        aliasHistorico = "tb_historico_partidas_escalacao" +".";
        aliasPeladeiro = "tb_peladeiros" +".";
    }
    
    // INSERT
    public void inserir(HistoricoPartidaEscalacao obj){
        // Mapeando os dados do objeto para o ContentValues
        ContentValues values = new ContentValues();
        // These three values form the key that atualizar uses to find the row again.
        values.put("data_hora", obj.dataHora);
        values.put("pelada_id", obj.peladaId);
        values.put("peladeiro_id", obj.peladeiroId);
        // -1 means no substitute, and it is stored as SQL NULL.
        if(obj.peladeiroSubstId == -1){
            values.putNull("peladeiro_subst_id");
        }
        else{
            values.put("peladeiro_subst_id", obj.peladeiroSubstId);
        }
        values.put("time", obj.time);
        
        // Pegando o database
        SQLiteDatabase database = db.getDatabase();
        // Inserindo o ContentValues no database
        database.insertOrThrow("tb_historico_partidas_escalacao", "", values);
        // Fecando o database
        database.close();
        
    }
    
    // UPDATE
    public void atualizar(HistoricoPartidaEscalacao obj){
        // Part of the key of the row; it is matched, not changed.
        int idPelada = obj.peladaId;
        
        // Mapeando os dados do objeto para o ContentValues
        ContentValues values = new ContentValues();
        // A row is found by match date, pelada and player; only the substitute and time are
        // rewritten.
        final String where = "data_hora" +"=? AND "+ "pelada_id" +"=? AND "+ "peladeiro_id" +"=?";
        // The order must follow the placeholders in where: data_hora, pelada_id, peladeiro_id.
        String[] whereArgs = { String.valueOf(obj.dataHora), String.valueOf(idPelada), String.valueOf(obj.peladeiroId) };
        // Same rule as on insert: -1 is saved as NULL.
        if(obj.peladeiroSubstId == -1){
            values.putNull("peladeiro_subst_id");
        }
        else{
            values.put("peladeiro_subst_id", obj.peladeiroSubstId);
        }
        values.put("time", obj.time);
        
        // Pegando o database
        SQLiteDatabase database = db.getDatabase();
        // Atualizando
        database.update("tb_historico_partidas_escalacao", values, where, whereArgs);
        // Fecando o database
        database.close();
    }
    
    // DELETE
    public void deletar(Date dataPartida, int idPelada, int idPeladeiro){
        // The match is keyed by its stored epoch millis, the same long that inserir wrote.
        String sData = String.valueOf(dataPartida.getTime());
        // Pegando o database
        SQLiteDatabase database = db.getDatabase();
        // Deletando
        database.delete("tb_historico_partidas_escalacao", ("data_hora" +"=? AND "+ "pelada_id" +"=? AND "+ "peladeiro_id" +"=?"), new String[]{ sData, String.valueOf(idPelada), String.valueOf(idPeladeiro) });
        // Fecando o database
        database.close();
    }
    
    // SELECT
    public List<HistoricoPartidaEscalacao> pesquisar(int idPelada, long dataJogo, int time){
        // The ids and the long date are concatenated as numbers; no bound arguments are used.
        String sql = this.getSql();
        sql += " WHERE "+ aliasHistorico + "pelada_id" +"="+ String.valueOf(idPelada);
        // The date must equal the stored long exactly.
        sql += " AND "+ aliasHistorico + "data_hora" +"="+ String.valueOf(dataJogo);
        // Limits the result to the players of one team in that match.
        sql += " AND "+ aliasHistorico + "time" +"="+ String.valueOf(time);
        
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Executando a pesquisa
        Cursor cursor = database.rawQuery(sql, null);
        
        // An empty list when nothing matches. Players with no row in tb_peladeiros for the same
        // pelada are dropped by the inner join.
        List<HistoricoPartidaEscalacao> lista = new ArrayList<HistoricoPartidaEscalacao>();
        // Mapeando do cursor para o objeto
        // Percorrendo todos os registros do cursor
        while(cursor.moveToNext()){
            // Criando o objeto
            HistoricoPartidaEscalacao obj = new HistoricoPartidaEscalacao( cursor.getLong( cursor.getColumnIndexOrThrow( "data_hora" ) ),
                                                                           cursor.getInt( cursor.getColumnIndexOrThrow( "pelada_id" ) ),
                                                                           cursor.getInt( cursor.getColumnIndexOrThrow( "peladeiro_id" ) ),
                                                                           cursor.isNull( cursor.getColumnIndexOrThrow( "peladeiro_subst_id" ) ) ? -1 : cursor.getInt( cursor.getColumnIndexOrThrow( "peladeiro_subst_id" ) ),
                                                                           cursor.getInt( cursor.getColumnIndexOrThrow( "time" ) ),
                                                                           cursor.getString( cursor.getColumnIndexOrThrow( "nome" ) ),
                                                                           cursor.getString( cursor.getColumnIndexOrThrow( "caminho_foto" ) ));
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
    
    // Verifica se o peladeiro está escalado no time da partida informada
    public boolean isPeladeiroEscalado(int idPelada, long dataPartida, int idPeladeiro, int time){
        // Uses the same joined query as pesquisar, so a lineup row whose player is missing from
        // tb_peladeiros counts as not in the lineup.
        String sql = this.getSql();
        sql += " WHERE "+ aliasHistorico + "pelada_id" +"="+ String.valueOf(idPelada);
        sql += " AND "+ aliasHistorico + "data_hora" +"="+ String.valueOf(dataPartida);
        sql += " AND "+ aliasHistorico + "peladeiro_id" +"="+ String.valueOf(idPeladeiro);
        sql += " AND "+ aliasHistorico + "time" +"="+ String.valueOf(time);
        
        // Pegando o database
        SQLiteDatabase database = this.db.getDatabase();
        // Executando a pesquisa
        Cursor cursor = database.rawQuery(sql, null);
        
        // Only whether any row exists matters; the row count beyond that is ignored.
        boolean isCadastrado = (cursor.getCount() > 0);
        
        // Fechando o cursor
        cursor.close();
        // Fecando o database
        database.close();
        
        // Retornando o resultado
        return isCadastrado;
    }
    
    /**
     * Returns only the SELECT/FROM/JOIN part, ending with a space, so callers append " WHERE ...".
     * It must select every column that the mapping reads by name.
     */
    private String getSql(){
        
        // Montando o SQL
        String sql = "SELECT "+ this.aliasHistorico + "data_hora" +", ";
        sql += this.aliasHistorico + "pelada_id" +", ";
        sql += this.aliasHistorico + "peladeiro_id" +", ";
        sql += this.aliasHistorico + "peladeiro_subst_id" +", ";
        sql += this.aliasHistorico + "time" +", ";
        sql += this.aliasPeladeiro + "nome" +", ";
        // The join matches both pelada_id and peladeiro_id, since a player id is scoped to its
        // pelada.
        sql += this.aliasPeladeiro + "caminho_foto" +" FROM "+ "tb_historico_partidas_escalacao" +" INNER JOIN "+ "tb_peladeiros" +" ON (";
        sql += this.aliasHistorico + "pelada_id" +" = "+ this.aliasPeladeiro + "pelada_id" +" AND ";
        sql += this.aliasHistorico + "peladeiro_id" +" = "+ this.aliasPeladeiro + "peladeiro_id" +") ";
        
        // Retornando o SQL
        return sql;
    }
}
