/*
 * Names the lineup table for a stored match. In the creation script a row is keyed by data_hora,
 * pelada_id, peladeiro_id and time, with (data_hora, pelada_id) referring to
 * tb_historico_partidas, and COLUNAS keeps the script's column order.
 */
package br.com.dorvetia.persistencia.repositorio;

/**
 * Defição da tabela escalacao dos times do histórico da partida
 */

public class HistoricoPartidaEscalacaoModelDB {

    public final static String TABLE_NAME = "tb_historico_partidas_escalacao";
    public final static String COL_DATA_HORA = "data_hora";
    public final static String COL_PELADA_ID = "pelada_id";
    public final static String COL_PELADEIRO_ID = "peladeiro_id";
    public final static String COL_PELADEIRO_SUBST_ID = "peladeiro_subst_id";
    public final static String COL_TIME = "time";

    public static final String[] COLUNAS = {
            COL_DATA_HORA,
            COL_PELADA_ID,
            COL_PELADEIRO_ID,
            COL_PELADEIRO_SUBST_ID,
            COL_TIME
    };
}
