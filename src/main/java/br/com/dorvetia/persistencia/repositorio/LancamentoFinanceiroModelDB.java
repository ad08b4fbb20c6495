/*
 * Names the financial entries table and its eight columns as string constants for building
 * queries. COLUNAS lists all eight in declaration order, so a projection with it puts
 * data_hora_lanc at cursor index 0 and categoria_id at 7.
 */
package br.com.dorvetia.persistencia.repositorio;

public class LancamentoFinanceiroModelDB {
    public static final String TABLE_NAME = "tb_lancamentos_financ";
    public static final String COL_DATA_HORA_LANC = "data_hora_lanc";
    public static final String COL_PELADA_ID = "pelada_id";
    public static final String COL_PELADEIRO_ID = "peladeiro_id";
    public static final String COL_STATUS = "status";
    public static final String COL_DESCRICAO = "descricao";
    public static final String COL_DATA = "data";
    public static final String COL_VALOR = "valor";
    public static final String COL_CATEGORIA_ID = "categoria_id";
    public static final String COLUNAS[] = {COL_DATA_HORA_LANC, COL_PELADA_ID, COL_PELADEIRO_ID, COL_STATUS, COL_DESCRICAO, COL_DATA, COL_VALOR, COL_CATEGORIA_ID};
}
