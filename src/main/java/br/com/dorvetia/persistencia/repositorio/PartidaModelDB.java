/*
 * Names the match participation table and its nine columns as string constants for query code; all
 * nine appear in COLUNAS.
 */
package br.com.dorvetia.persistencia.repositorio;

public class PartidaModelDB {
    public static final String TABLE_NAME = "tb_partidas";
    public static final String COL_PELADA_ID = "pelada_id";
    public static final String COL_PELADEIRO_ID = "peladeiro_id";
    public static final String COL_QTD_CARTAO_AMARELO = "qtd_cartao_amarelo";
    public static final String COL_QTD_CARTAO_VERMELHO = "qtd_cartao_vermelho";
    public static final String COL_QTD_GOLS = "qtd_gols";
    public static final String COL_TIME = "time";
    public static final String COL_DATA_HORA_ENTRADA = "data_hora_entrada";
    public static final String COL_QTD_GOLS_CONTRA = "qtd_gols_contra";
    public static final String COL_QTD_ASSISTENCIA = "qtd_assistencia";
    /**
     * This order differs from the declarations, with peladeiro_id before pelada_id and time third,
     * so a projection with this array yields peladeiro_id at index 0 and time at index 2.
     */
    public static final String COLUNAS[] = { COL_PELADEIRO_ID, COL_PELADA_ID, COL_TIME, COL_QTD_CARTAO_AMARELO, COL_QTD_CARTAO_VERMELHO, COL_QTD_GOLS, COL_DATA_HORA_ENTRADA, COL_QTD_GOLS_CONTRA, COL_QTD_ASSISTENCIA};
}
