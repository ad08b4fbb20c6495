/*
 * Builds .xls spreadsheet reports with the jxl library from lists of players, teams and financial
 * entries, one report per public method. Each export runs the same sequence: create a workbook
 * bound to the target file, add one sheet at index 0, write a title row, a row with the current
 * time and a header row, then one row per list element in list order, call write() and close the
 * workbook in a finally block. Captions come from Android string resources through the stored
 * Context. Exceptions are printed rather than thrown, so each method returns normally whether or
 * not the file was produced.
 */
package br.com.dorvetia.report;

import android.content.Context;

import br.com.dorvetia.R;
import br.com.dorvetia.negocio.entidade.LancamentoFinanceiro;
import br.com.dorvetia.negocio.entidade.PeladaSingleton;
import br.com.dorvetia.negocio.entidade.Peladeiro;
import br.com.dorvetia.negocio.entidade.Time;
import br.com.dorvetia.util.Utilitarios;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * The only instance state is the Context, and each export creates and closes its own workbook, so
 * calls on one instance do not depend on one another.
 */
public class Excel {
    /**
     * Name given to the single sheet of every export; the sheet is always created at index 0 and
     * fetched back by that index.
     */
    private static final String SHEET_NAME = "App Peladeiros";
    /**
     * Used for every caption via getString and handed to PeladaSingleton when a date must follow
     * the configured format.
     */
    private Context mContext;

    /**
     * Construtor
     *
     * @param mContext contexto
     */
    public Excel(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Cria um workbook excel gravavel no arquivo
     *
     * @param file arquivo
     * @return instancia do WritableWorkbook
     * @throws IOException erro
     */
    private WritableWorkbook createWorkbookFromFile(File file) throws IOException {
        // The returned workbook is tied to the file, but the cells only reach it when write() is
        // called, after all cells have been added.
        return Workbook.createWorkbook(file);
    }

    /**
     * Closes the workbook on every path of an export; a write error while closing is printed,
     * like the cell errors.
     */
    private void closeWorkbook(WritableWorkbook workbook) throws IOException {
        try {
            // An IOException from close is not caught here; it goes up to the calling export's
            // outer catch, which prints it.
            workbook.close();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fonte para os titulos
     *
     * @return WritableCellFormat
     */
    private WritableCellFormat getFontTitle() {
        // Arial 16 point bold; the final true argument makes the font italic. A new format object
        // is built on every call.
        WritableFont font = new WritableFont(WritableFont.ARIAL, 16, WritableFont.BOLD, true);
        return new WritableCellFormat(font);
    }


    /**
     * Fonte para o cabecalho
     *
     * @return WritableCellFormat
     */
    private WritableCellFormat getFontHeader() {
        // Same style at 14 point, used for column headers and, in the financial report, for the
        // month, year and balance captions.
        WritableFont font = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD, true);
        return new WritableCellFormat(font);
    }

    /**
     * Cria o arquivo excel do ranking de Jogadores
     *
     * @param peladeiros lista de peladeiros
     * @param file       arquivo
     */
    public void createRankingPeladeirosExcelFile(List<Peladeiro> peladeiros, File file) {
        try {

            // If creating the workbook fails, control jumps to the outer IOException catch and
            // there is no workbook to close.
            WritableWorkbook workbook = createWorkbookFromFile(file);
            workbook.createSheet(SHEET_NAME, 0);
            // Re-reads the sheet just created at index 0 so cells can be added to it.
            WritableSheet sheet = workbook.getSheet(0);

            // Cell and write errors are printed and swallowed here. The workbook is closed on every
            // path, but after such an error the file may be left empty or partial.
            try {

                // Base row for the fixed layout: title at lin, date at lin + 1, headers at lin + 2
                // and data from lin + 3. Changing it shifts the whole sheet.
                int lin = 0;

                //titulo
                sheet.addCell(new Label(0, lin, mContext.getString(R.string.ranking), getFontTitle()));
                sheet.addCell(new Label(0, lin + 1, mContext.getString(R.string.data)));
                // Uses Date.toString, not the pelada's configured date format that other reports
                // use for stored dates.
                sheet.addCell(new Label(1, lin + 1, new Date().toString()));
                sheet.addCell(new Label(0, lin + 2, mContext.getString(R.string.nome),getFontHeader()));
                sheet.addCell(new Label(1, lin + 2, mContext.getString(R.string.pontos),getFontHeader()));
                sheet.addCell(new Label(2, lin + 2, mContext.getString(R.string.jogos),getFontHeader()));
                sheet.addCell(new Label(3, lin + 2, mContext.getString(R.string.gols),getFontHeader()));
                sheet.addCell(new Label(4, lin + 2, mContext.getString(R.string.percentual_de_gols_por_jogo),getFontHeader()));
                sheet.addCell(new Label(5, lin + 2, mContext.getString(R.string.vitorias),getFontHeader()));
                sheet.addCell(new Label(6, lin + 2, mContext.getString(R.string.derrotas),getFontHeader()));
                sheet.addCell(new Label(7, lin + 2, mContext.getString(R.string.empate),getFontHeader()));
                sheet.addCell(new Label(8, lin + 2, mContext.getString(R.string.substituicoes),getFontHeader()));
                int linha = lin + 3;

                for (Peladeiro p : peladeiros) {

                    // Keeps the real match count for display; only the divisor below may change.
                    int qtdPartidas = p.getQtdPartida();
                    double media = 0;

                    // With no goals the average stays 0 and no division happens. With goals but
                    // zero matches the divisor becomes 1, so 7 goals in 0 matches gives 7.0; 6
                    // goals in 4 matches gives 6 / 4.0 = 1.5.
                    if (p.getQtdGol() > 0) {
                        if (p.getQtdPartida() == 0)
                            qtdPartidas = 1;
                        media = p.getQtdGol() / Double.valueOf(qtdPartidas);
                    }

                    // The "0.00" pattern always prints two decimals and at least one integer
                    // digit, so 1.5 becomes "1.50" and 0 becomes "0.00"; the decimal separator
                    // comes from the default locale. A new formatter is built for each row.
                    DecimalFormat percentual = new DecimalFormat("0.00");

                    sheet.addCell(new Label(0, linha, p.getNome()));
                    sheet.addCell(new Label(1, linha, String.valueOf(p.getQtdPontos())));
                    // Shows the stored match count, even when the average above was computed with
                    // a divisor forced to 1.
                    sheet.addCell(new Label(2, linha, String.valueOf(p.getQtdPartida())));
                    sheet.addCell(new Label(3, linha, String.valueOf(p.getQtdGol())));
                    // This cell shows the per-match average itself, not a value multiplied by 100.
                    sheet.addCell(new Label(4, linha, percentual.format(media)));
                    sheet.addCell(new Label(5, linha, String.valueOf(p.getQtdVitoria())));
                    sheet.addCell(new Label(6, linha, String.valueOf(p.getQtdDerrota())));
                    sheet.addCell(new Label(7, linha, String.valueOf(p.getQtdEmpate())));
                    sheet.addCell(new Label(8, linha, String.valueOf(p.getQtdSubstituicao())));

                    linha++;
                }

                // Reached only when every addCell succeeded; a RowsExceededException or
                // WriteException earlier skips the write and goes to the catches below, which test
                // the subclass RowsExceededException first.
                workbook.write();

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on a caught cell error alike.
                closeWorkbook(workbook);
            }

        } catch (IOException e) {
            // Catches failures both from creating the workbook and from closing it; in every case
            // the method returns without telling the caller.
            e.printStackTrace();
        }
    }


    /**
     * Cria o arquivo excel do ranking de Times
     *
     * @param times lista de times
     * @param file  arquivo
     */
    public void createRankingTimesExcelFile(List<Time> times, File file) {
        try {

            WritableWorkbook workbook = createWorkbookFromFile(file);
            workbook.createSheet(SHEET_NAME, 0);
            WritableSheet sheet = workbook.getSheet(0);

            // Same layout as the player ranking, but the goals-against column pushes the average
            // to column 5 and there is no substitutions column.
            try {

                int lin = 0;

                //titulo
                sheet.addCell(new Label(0, lin, mContext.getString(R.string.ranking), getFontTitle()));
                sheet.addCell(new Label(0, lin + 1, mContext.getString(R.string.data)));
                sheet.addCell(new Label(1, lin + 1, new Date().toString()));
                sheet.addCell(new Label(0, lin + 2, mContext.getString(R.string.nome),getFontHeader()));
                sheet.addCell(new Label(1, lin + 2, mContext.getString(R.string.pontos),getFontHeader()));
                sheet.addCell(new Label(2, lin + 2, mContext.getString(R.string.jogos),getFontHeader()));
                sheet.addCell(new Label(3, lin + 2, mContext.getString(R.string.gols_pro),getFontHeader()));
                sheet.addCell(new Label(4, lin + 2, mContext.getString(R.string.gols_contra),getFontHeader()));
                sheet.addCell(new Label(5, lin + 2, mContext.getString(R.string.percentual_de_gols_por_jogo),getFontHeader()));
                sheet.addCell(new Label(6, lin + 2, mContext.getString(R.string.vitorias),getFontHeader()));
                sheet.addCell(new Label(7, lin + 2, mContext.getString(R.string.derrotas),getFontHeader()));
                sheet.addCell(new Label(8, lin + 2, mContext.getString(R.string.empate),getFontHeader()));

                int linha = lin + 3;

                for (Time t : times) {
                    // The average uses goals scored only; goals conceded do not enter it. For
                    // example 9 goals for in 3 matches gives 3.0, and 2 goals for in 0 matches
                    // divides by 1 and gives 2.0.
                    int qtdPartidas = t.getQtdPartidas();
                    double media = 0;
                    if (t.getQtdGolsPro() > 0) {
                        if (t.getQtdPartidas() == 0)
                            qtdPartidas = 1;
                        media = t.getQtdGolsPro() / Double.valueOf(qtdPartidas);
                    }

                    // Same two-decimal formatting as in the player ranking, created again for each
                    // row.
                    DecimalFormat percentual = new DecimalFormat("0.00");

                    // Teams are labelled by getDescricao in the name column.
                    sheet.addCell(new Label(0, linha, t.getDescricao()));
                    sheet.addCell(new Label(1, linha, String.valueOf(t.getQtdPontos())));
                    sheet.addCell(new Label(2, linha, String.valueOf(t.getQtdPartidas())));
                    sheet.addCell(new Label(3, linha, String.valueOf(t.getQtdGolsPro())));
                    sheet.addCell(new Label(4, linha, String.valueOf(t.getQtdGolsContra())));
                    sheet.addCell(new Label(5, linha, percentual.format(media)));
                    sheet.addCell(new Label(6, linha, String.valueOf(t.getQtdVitorias())));
                    sheet.addCell(new Label(7, linha, String.valueOf(t.getQtdDerrotas())));
                    sheet.addCell(new Label(8, linha, String.valueOf(t.getQtdEmpates())));

                    linha++;
                }

                // Only reached if no cell write failed; otherwise the catches below run and the
                // file is still closed.
                workbook.write();

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            } finally {
                closeWorkbook(workbook);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Cria o arquivo excel com a artilharia
     *
     * @param peladeiros lista de peladeiros
     * @param file       arquivo
     */
    public void createArtilhariaExcelFile(List<Peladeiro> peladeiros, File file) {
        try {

            WritableWorkbook workbook = createWorkbookFromFile(file);
            workbook.createSheet(SHEET_NAME, 0);
            WritableSheet sheet = workbook.getSheet(0);

            try {

                int lin = 0;

                //titulo
                sheet.addCell(new Label(0, lin, mContext.getString(R.string.artilharia), getFontTitle()));
                sheet.addCell(new Label(0, lin + 1, mContext.getString(R.string.data)));
                sheet.addCell(new Label(1, lin + 1, new Date().toString()));
                // A position column comes first here, so the name moves to column 1 and the
                // average ends in column 4.
                sheet.addCell(new Label(0, lin + 2, mContext.getString(R.string.classificacao),getFontHeader()));
                sheet.addCell(new Label(1, lin + 2, mContext.getString(R.string.nome),getFontHeader()));
                sheet.addCell(new Label(2, lin + 2, mContext.getString(R.string.jogos),getFontHeader()));
                sheet.addCell(new Label(3, lin + 2, mContext.getString(R.string.gols),getFontHeader()));
                sheet.addCell(new Label(4, lin + 2, mContext.getString(R.string.percentual_de_gols_por_jogo),getFontHeader()));

                int linha = lin + 3;
                // One-based row counter used as the ranking position.
                int cont = 0;

                for (Peladeiro p : peladeiros) {

                    int qtdPartidas = p.getQtdPartida();
                    double media = 0;
                    // Incremented before the cells are written, so the first element is shown as
                    // 1º.
                    cont++;
                    // Same averaging rule as the ranking: zero goals keeps 0, zero matches with
                    // goals divides by 1.
                    if (p.getQtdGol() > 0) {
                        if (p.getQtdPartida() == 0)
                            qtdPartidas = 1;
                        media = p.getQtdGol() / Double.valueOf(qtdPartidas);
                    }

                    // The position is only the index in the list as passed; nothing here sorts, so
                    // players with equal goals still get different positions.
                    sheet.addCell(new Label(0, linha, String.valueOf(cont) + "º"));
                    sheet.addCell(new Label(1, linha, p.getNome()));
                    sheet.addCell(new Label(2, linha, String.valueOf(p.getQtdPartida())));
                    sheet.addCell(new Label(3, linha, String.valueOf(p.getQtdGol())));
                    // Written with String.valueOf, not the two-decimal formatter, so 5 goals in 3
                    // matches appears as 1.6666666666666667 and no goals as 0.0.
                    sheet.addCell(new Label(4, linha, String.valueOf(media)));

                    linha++;
                }

                workbook.write();

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            } finally {
                closeWorkbook(workbook);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Cria o arquivo excel com as assistencias
     *
     * @param peladeiros lista de peladeiros
     * @param file       arquivo
     */
    public void createAssistenciaExcelFile(List<Peladeiro> peladeiros, File file) {
        try {

            WritableWorkbook workbook = createWorkbookFromFile(file);
            workbook.createSheet(SHEET_NAME, 0);
            WritableSheet sheet = workbook.getSheet(0);

            try {

                int lin = 0;

                //titulo
                sheet.addCell(new Label(0, lin, mContext.getString(R.string.assistencias), getFontTitle()));
                sheet.addCell(new Label(0, lin + 1, mContext.getString(R.string.data)));
                sheet.addCell(new Label(1, lin + 1, new Date().toString()));
                sheet.addCell(new Label(0, lin + 2, mContext.getString(R.string.classificacao),getFontHeader()));
                sheet.addCell(new Label(1, lin + 2, mContext.getString(R.string.nome),getFontHeader()));
                sheet.addCell(new Label(2, lin + 2, mContext.getString(R.string.jogos),getFontHeader()));
                sheet.addCell(new Label(3, lin + 2, mContext.getString(R.string.assistencias),getFontHeader()));
                // Same layout as the scorers report, with assists in place of goals.
                sheet.addCell(new Label(4, lin + 2, mContext.getString(R.string.percentual_de_assistencias_por_jogo),getFontHeader()));

                int linha = lin + 3;
                int cont = 0;

                for (Peladeiro p : peladeiros) {
                    int qtdPartidas = p.getQtdPartida();
                    double media = 0;
                    cont++;
                    // The averaging rule follows the goals reports: 4 assists in 0 matches divides
                    // by 1 and gives 4.0; 0 assists gives 0.0 without dividing.
                    if (p.getQtdAssistencia() > 0) {
                        if (p.getQtdPartida() == 0)
                            qtdPartidas = 1;
                        media = p.getQtdAssistencia() / Double.valueOf(qtdPartidas);
                    }

                    // Position again comes from list order alone.
                    sheet.addCell(new Label(0, linha, String.valueOf(cont) + "º"));
                    sheet.addCell(new Label(1, linha, p.getNome()));
                    sheet.addCell(new Label(2, linha, String.valueOf(p.getQtdPartida())));
                    sheet.addCell(new Label(3, linha, String.valueOf(p.getQtdAssistencia())));
                    // Raw double text, so 3 assists in 2 matches appears as 1.5.
                    sheet.addCell(new Label(4, linha, String.valueOf(media)));

                    linha++;
                }

                workbook.write();

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            } finally {
                closeWorkbook(workbook);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Cria o arquivo excel com os cartoes
     *
     * @param peladeiros lista de peladeiros
     * @param file       arquivo
     */
    public void createCartoesExcelFile(List<Peladeiro> peladeiros, File file) {
        try {

            WritableWorkbook workbook = createWorkbookFromFile(file);
            workbook.createSheet(SHEET_NAME, 0);
            WritableSheet sheet = workbook.getSheet(0);

            try {

                int lin = 0;

                //titulo
                sheet.addCell(new Label(0, lin, mContext.getString(R.string.cartoes), getFontTitle()));
                sheet.addCell(new Label(0, lin + 1, mContext.getString(R.string.data)));
                sheet.addCell(new Label(1, lin + 1, new Date().toString()));
                sheet.addCell(new Label(0, lin + 2, mContext.getString(R.string.classificacao),getFontHeader()));
                sheet.addCell(new Label(1, lin + 2, mContext.getString(R.string.nome),getFontHeader()));
                // Red cards are in column 2 and yellow cards in column 3.
                sheet.addCell(new Label(2, lin + 2, mContext.getString(R.string.cartao_vermelho),getFontHeader()));
                sheet.addCell(new Label(3, lin + 2, mContext.getString(R.string.cartao_amarelo),getFontHeader()));

                int linha = lin + 3;
                int cont = 0;
                // No average here; each row is just the list position, the name and the two card
                // counts.
                for (Peladeiro p : peladeiros) {
                    cont++;
                    // As in the other ranked reports, the ordinal reflects only the order of the
                    // list passed in.
                    sheet.addCell(new Label(0, linha, String.valueOf(cont) + "º"));
                    sheet.addCell(new Label(1, linha, p.getNome()));
                    sheet.addCell(new Label(2, linha, String.valueOf(p.getQtdCartaoVermelho())));
                    sheet.addCell(new Label(3, linha, String.valueOf(p.getQtdCartaoAmarelo())));

                    linha++;
                }

                workbook.write();

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            } finally {
                closeWorkbook(workbook);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Cria o arquivo excel com a lista dos peladeiros
     *
     * @param peladeiros lista de peladeiros
     * @param file       arquivo
     */
    public void createPeladeirosExcelFile(List<Peladeiro> peladeiros, File file) {
        try {

            WritableWorkbook workbook = createWorkbookFromFile(file);
            workbook.createSheet(SHEET_NAME, 0);
            WritableSheet sheet = workbook.getSheet(0);

            try {

                int lin = 0;

                //titulo
                sheet.addCell(new Label(0, lin, mContext.getString(R.string.lista_de_jogadores), getFontTitle()));
                sheet.addCell(new Label(0, lin + 1, mContext.getString(R.string.data)));
                sheet.addCell(new Label(1, lin + 1, new Date().toString()));
                sheet.addCell(new Label(0, lin + 2, mContext.getString(R.string.nome),getFontHeader()));
                sheet.addCell(new Label(1, lin + 2, mContext.getString(R.string.endereco_de_email),getFontHeader()));
                sheet.addCell(new Label(2, lin + 2, mContext.getString(R.string.celular),getFontHeader()));
                sheet.addCell(new Label(3, lin + 2, mContext.getString(R.string.ativo),getFontHeader()));
                sheet.addCell(new Label(4, lin + 2, mContext.getString(R.string.posicao1),getFontHeader()));
                sheet.addCell(new Label(5, lin + 2, mContext.getString(R.string.posicao2),getFontHeader()));
                sheet.addCell(new Label(6, lin + 2, mContext.getString(R.string.posicao3),getFontHeader()));
                sheet.addCell(new Label(7, lin + 2, mContext.getString(R.string.numero_da_camisa),getFontHeader()));
                sheet.addCell(new Label(8, lin + 2, mContext.getString(R.string.data_de_nascimento),getFontHeader()));
                sheet.addCell(new Label(9, lin + 2, mContext.getString(R.string.mensalista),getFontHeader()));
                // The header spans eleven columns, 0 to 10, matching the cells written for each
                // player below.
                sheet.addCell(new Label(10, lin + 2, mContext.getString(R.string.nivel_tecnico),getFontHeader()));


                int linha = lin + 3;
                for (Peladeiro p : peladeiros) {

                    sheet.addCell(new Label(0, linha, p.getNome()));
                    sheet.addCell(new Label(1, linha, p.getEmail()));
                    sheet.addCell(new Label(2, linha, p.getCelular()));
                    // The active flag is written as the text of its raw value, with no translation
                    // to a yes or no caption.
                    sheet.addCell(new Label(3, linha, String.valueOf(p.getAtivo())));
                    sheet.addCell(new Label(4, linha, p.getPosicao1()));
                    sheet.addCell(new Label(5, linha, p.getPosicao2()));
                    sheet.addCell(new Label(6, linha, p.getPosicao3()));
                    // The shirt number is written as its raw value converted with String.valueOf.
                    sheet.addCell(new Label(7, linha, String.valueOf(p.getNumCamisa())));
                    // Birth date is formatted with the pelada's configured pattern, looked up
                    // through PeladaSingleton with the context once per row.
                    sheet.addCell(new Label(8, linha, Utilitarios.dateToString(p.getDataNascimento(),
                                PeladaSingleton.getInstance().getPelada(mContext).getFormatoData())));


                        // Only 0 maps to the "no" caption; any other value, including negatives,
                        // maps to "yes".
                        String mensalista = (p.getMensalista() == 0 ? mContext.getString(R.string.nao) : mContext.getString(R.string.sim));

                    sheet.addCell(new Label(9, linha,mensalista));
                    sheet.addCell(new Label(10, linha, String.valueOf(p.getNivelTecnico())));

                    linha++;
                }

                workbook.write();

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            } finally {
                closeWorkbook(workbook);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Cria o arquivo excel com a lista dos lancamentos financeiros
     *
     * @param lancamentos lista de Lancamentos
     * @param mes         mes
     * @param ano         ano
     * @param file        arquivo
     */
    public void createLancamentosExcelFile(List<LancamentoFinanceiro> lancamentos, int mes, int ano, File file) {
        try {

            WritableWorkbook workbook = createWorkbookFromFile(file);
            workbook.createSheet(SHEET_NAME, 0);
            WritableSheet sheet = workbook.getSheet(0);

            try {
                int lin = 0;

                //titulo
                sheet.addCell(new Label(0, lin, mContext.getString(R.string.lancamentos), getFontTitle()));
                sheet.addCell(new Label(0, lin + 1, mContext.getString(R.string.data)));
                sheet.addCell(new Label(1, lin + 1, new Date().toString()));
                sheet.addCell(new Label(0, lin + 2, mContext.getString(R.string.mes),getFontHeader()));
                // Month and year are written exactly as the integers passed in, with no check of
                // their range.
                sheet.addCell(new Label(1, lin + 2, String.valueOf(mes)));
                sheet.addCell(new Label(0, lin + 3, mContext.getString(R.string.ano),getFontHeader()));
                sheet.addCell(new Label(1, lin + 3, String.valueOf(ano)));
                sheet.addCell(new Label(0, lin + 4, mContext.getString(R.string.data),getFontHeader()));
                sheet.addCell(new Label(1, lin + 4, mContext.getString(R.string.categoria),getFontHeader()));
                sheet.addCell(new Label(2, lin + 4, mContext.getString(R.string.peladeiro),getFontHeader()));
                sheet.addCell(new Label(3, lin + 4, mContext.getString(R.string.descricao),getFontHeader()));
                sheet.addCell(new Label(4, lin + 4, mContext.getString(R.string.situacao),getFontHeader()));
                sheet.addCell(new Label(5, lin + 4, mContext.getString(R.string.valor),getFontHeader()));

                // Running total of every entry's value, written as the final balance row.
                double balanco = 0;

                int linha = lin + 5;
                for (LancamentoFinanceiro l : lancamentos) {

                    // Status 0 means pending; any other value is shown as paid.
                    String situacao = (l.getStatus() == 0 ? mContext.getString(R.string.pendente) : mContext.getString(R.string.pago));


                    // Entry dates use the pelada's configured format, looked up once per row like
                    // the birth dates in the player list.
                    sheet.addCell(new Label(0, linha, Utilitarios.dateToString(l.getData(), PeladaSingleton.getInstance().getPelada(mContext).getFormatoData())));
                    sheet.addCell(new Label(1, linha, l.getDescricaoCategoria()));
                    sheet.addCell(new Label(2, linha, l.getNomePeladeiro()));
                    sheet.addCell(new Label(3, linha, String.valueOf(l.getDescricao())));
                    sheet.addCell(new Label(4, linha, situacao));
                    // The value is turned into currency text by Utilitarios, so the cell holds
                    // text rather than a number.
                    sheet.addCell(new Label(5, linha, Utilitarios.doubleToStrCurrency(l.getValor())));

                    // Every entry counts toward the balance whatever its status, so a pending 30
                    // and a paid 20 give a balance of 50.
                    balanco += l.getValor();

                    linha++;
                }

                // The balance row goes right after the last entry: with three entries it lands on
                // row 8, and with an empty list on row 5 with a balance of 0.
                sheet.addCell(new Label(4, linha, mContext.getString(R.string.balanco),getFontHeader()));
                sheet.addCell(new Label(5, linha, Utilitarios.doubleToStrCurrency(balanco),getFontHeader()));

                // Written only once the balance row is in place; a failed cell before this skips
                // the write.
                workbook.write();

            } catch (RowsExceededException e) {
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            } finally {
                closeWorkbook(workbook);
            }

        } catch (IOException e) {
            // Covers workbook creation and close failures; the caller gets no sign that the export
            // did not complete.
            e.printStackTrace();
        }
    }

}
